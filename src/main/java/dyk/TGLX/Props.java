/*
 * The props a level can drop, in the order the tutorials teach them (bianHao 1 to 6).
 */
package dyk.TGLX;

/**道具：横、竖、十字、冰、加时、魔法*/
public enum Props {
	Heng, Shu, Shi, Ice, Time, Magic
}
