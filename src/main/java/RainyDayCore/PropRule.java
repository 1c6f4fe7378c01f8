/*
 * Which prop a new item carries. set(...) gives weights: a new item is plain with weight base and
 * carries each prop with that prop's weight. Without set, every new item is plain.
 */
package RainyDayCore;

import java.util.Random;

public class PropRule {
	int base = 1;
	//横、纵、十字、破冰、魔法、加时
	int[] weights = new int[6];

	public void set(int base, int heng, int shu, int shi, int ice, int magic, int time) {
		this.base = base;
		weights = new int[] { heng, shu, shi, ice, magic, time };
	}

	/** 按权重抽一个道具，null为不带道具 */
	Prop draw(Random random) {
		int total = base;
		for (int w : weights)
			total += w;
		if (total <= 0)
			return null;
		int n = random.nextInt(total) - base;
		for (int i = 0; i < weights.length && n >= 0; i++) {
			n -= weights[i];
			if (n < 0)
				return newProp(i);
		}
		return null;
	}

	private static Prop newProp(int i) {
		switch (i) {
			case 0: return new Prop_Heng();
			case 1: return new Prop_Shu();
			case 2: return new Prop_Shi();
			case 3: return new Prop_Ice();
			case 4: return new Prop_Magic();
			default: return new Prop_Time();
		}
	}
}
