/*
 * The board: a 7x7 grid of Items (64 px cells, centred in the 480 width), placed by its lower-left
 * corner. Touch down on an item starts a chain, moving onto a neighbour (8 directions) of the same
 * kind adds it, moving back drops the last; letting go with 3 or more eats the chain and what its
 * props catch, then the items above drop and new ones fall in. Also the tutorials and their hints.
 */
package RainyDayCore;

import android.view.MotionEvent;

import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.Random;

import plib.PJavaToolCase.PPoint2D;

/**
 * Board node: touches build the chain, eat removes items, fall refills the gaps, and update
 * reports when the refill has landed.
 */
public class RainyDayCore_2 extends Node {

	/**
	 * Each ordinal indexes TUT_TEXTS, so the two orders must stay matched.
	 */
	public enum Tut { Link, Heng, Shu, Shi, Ice, Time, Magic }

	static final int N = 7;
	static final int CELL = 64;
	/**
	 * 480 minus 7*64 = 448 leaves 32, which is split as a 16 margin on each side.
	 */
	static final int OFFSET_X = 16;
	/**
	 * newItem draws kinds 0 to 4; the tutorial board also stays within 0 to 4.
	 */
	static final int KINDS = 5;
	/**
	 * Every drop takes this long, however many cells the item falls.
	 */
	static final float FALL_TIME = 0.3f;

	//教程提示文字，按Tut的顺序
	static final String[] TUT_TEXTS = {
		"按住糖果，连起三个\n相同的糖果！",
		"连起带【横向】道具的\n糖果，整行都会消除！",
		"连起带【纵向】道具的\n糖果，整列都会消除！",
		"连起带【十字】道具的糖果，\n整行和整列都会消除！",
		"连起带【破冰】道具的\n糖果，周围一圈都会消除！",
		"连起带【加时】道具的\n糖果，时间增加10秒！",
		"连起带【魔法】道具的糖果，\n同一种糖果都会消除！"
	};

	//格子[列][行]，第0行在下
	Item[][] items = new Item[N][N];
	/**
	 * Items in link order; each is shown selected and appears at most once.
	 */
	ArrayList<Item> chain = new ArrayList<Item>();
	PropRule propRule = new PropRule();
	Random random = new Random();
	/**
	 * Set by fall and cleared by update once nothing moves; while set, linking is blocked.
	 */
	boolean isFalling = false;
	//自我教程时锁住连线
	boolean isLocked = false;
	//当前教程，null为没有
	Tut tut;
	/**
	 * The tutorial finishes when a fired prop has this class; it is null for Link and outside
	 * tutorials.
	 */
	Prop tutProp;
	ArrayList<Node> hints = new ArrayList<Node>();

	ArrayList<IL_RaiyDayCore_onEat> listners_eat = new ArrayList<IL_RaiyDayCore_onEat>();
	ArrayList<IL_RaiyDayCore_onProp> listners_prop = new ArrayList<IL_RaiyDayCore_onProp>();
	ArrayList<IL_RaiyDayCore_onNewItemFallDone> listners_fallDone = new ArrayList<IL_RaiyDayCore_onNewItemFallDone>();
	ArrayList<IL_RaiyDayCore_onTutDone> listners_tutDone = new ArrayList<IL_RaiyDayCore_onTutDone>();

	/**
	 * Deals a full board at once and schedules update every frame for the landing check.
	 */
	public RainyDayCore_2() {
		setRelativeAnchorPoint(false);
		setContentSize(480, N * CELL);
		setTouchEnabled(true);
		deal();
		schedule(new TargetSelector(this, "update(float)", new Object[]{ 0f }));
	}

	/**
	 * Only items made after this call use the new rule; the current board keeps its props.
	 */
	public void setPropRule(PropRule propRule) {
		this.propRule = propRule;
	}

	public void addListner_ItemEaten(IL_RaiyDayCore_onEat l) {
		listners_eat.add(l);
	}

	public void addListner_Prop(IL_RaiyDayCore_onProp l) {
		listners_prop.add(l);
	}

	public void addListner_onNewItemFallDone(IL_RaiyDayCore_onNewItemFallDone l) {
		listners_fallDone.add(l);
	}

	public void addListner_onTutDone(IL_RaiyDayCore_onTutDone l) {
		listners_tutDone.add(l);
	}

	/** 重新发牌，开始接受连线 */
	public void start() {
		// endTut runs first so no tutorial prop, hint or lock outlives the new deal.
		endTut();
		deal();
		setEnabled(true);
	}

	/** 没有连线也没有下落时可以重置 */
	public boolean canReset() {
		return chain.isEmpty() && !isFalling;
	}

	/**
	 * Unlike start, this keeps tutorial state and hints and leaves enabled as it is.
	 */
	public void resetItem() {
		deal();
	}

	/**
	 * 教程：固定的棋盘，只有第3行中间一条三个的线可以连（道具教程时中间那个带道具），
	 * 其余相邻的都不同种类；四角放同种的糖果给魔法抓。
	 */
	public void startTut(Tut t) {
		endTut();
		clearChain();
		// Cleared so update reports no fall-done for items that setItem is about to replace.
		isFalling = false;
		tut = t;
		tutProp = newTutProp(t);
		for (int c = 0; c < N; c++) {
			for (int r = 0; r < N; r++) {
				boolean line = r == 3 && c >= 2 && c <= 4;
				boolean corner = (c == 0 || c == N - 1) && (r == 0 || r == N - 1);
				// Off the line and the corners, the kind is c%2 + 2*(r%2): (1,2) gets 1 and (2,1)
				// gets 2, and any two neighbours, diagonals included, differ.
				int kind = line || corner ? 4 : c % 2 + 2 * (r % 2);
				setItem(c, r, new Item(kind, c == 3 && r == 3 ? tutProp : null));
				if (line)
					addHint(Sprite.make(Texture2D.makePNG("ui/game/item/hint.png")), cellX(c), cellY(r));
			}
		}
		addHint(Label.make(TUT_TEXTS[t.ordinal()]), 240, N * CELL + 32);
	}

	/** 指向棋盘外按钮的提示；b为true时在setTutDone之前不能连线 */
	public void startSelfTut(String text, PPoint2D at, boolean b) {
		// Only the hints go; tut and tutProp stay set.
		removeHints();
		addHint(Label.make(text), at.x, at.y);
		isLocked = b;
	}

	public String getSelfTutText_ResetItem() {
		return "点击【重置】按钮，\n所有糖果重新排列！";
	}

	public String getSelfTutText_AddTime() {
		return "时间快到了！点击\n【加时】按钮加10秒！";
	}

	/** 结束教程：提示消失，恢复连线，通知监听者 */
	public void setTutDone() {
		endTut();
		for (IL_RaiyDayCore_onTutDone l : listners_tutDone)
			l.onTutDone();
	}

	//每帧检查下落是否完成
	public void update(float delta) {
		if (!isFalling)
			return;
		for (int c = 0; c < N; c++)
			for (int r = 0; r < N; r++)
				if (items[c][r] != null && items[c][r].hasRunningAction())
					return;
		isFalling = false;
		for (IL_RaiyDayCore_onNewItemFallDone l : listners_fallDone)
			l.onNewItemFallDone();
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent e) {
		// A leftover chain is dropped even when linking is blocked.
		clearChain();
		Item x = itemAt(e);
		if (canLink() && x != null)
			addToChain(x);
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent e) {
		Item x = itemAt(e);
		if (!canLink() || chain.isEmpty() || x == null)
			return true;
		int n = chain.size();
		Item last = chain.get(n - 1);
		// Moving back onto the second-to-last item undoes one link: chain A,B,C with a touch on B
		// leaves A,B.
		if (n >= 2 && x == chain.get(n - 2)) {
			//回退一步
			last.setSelected(false);
			chain.remove(n - 1);
		} else if (!chain.contains(x) && x.kind == last.kind
				&& Math.abs(x.col - last.col) <= 1 && Math.abs(x.row - last.row) <= 1) {
			addToChain(x);
		}
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent e) {
		// With fewer than 3 links, or with linking blocked during the drag, the chain is just
		// dropped.
		if (canLink() && chain.size() >= 3)
			eat();
		else
			clearChain();
		return true;
	}

	private boolean canLink() {
		return isEnabled() && !isFalling && !isLocked;
	}

	/** 触点下的物品，没有为null */
	private Item itemAt(MotionEvent e) {
		WYPoint gl = Director.getInstance().convertToGL(e.getX(), e.getY());
		WYPoint p = convertToNodeSpace(gl.x, gl.y);
		// floor, not truncation, sends touches just left of the board out: x=10 gives (10-16)/64 =
		// -0.09, floor -1, so null.
		int c = (int) Math.floor((p.x - OFFSET_X) / CELL);
		int r = (int) Math.floor(p.y / CELL);
		if (c < 0 || c >= N || r < 0 || r >= N)
			return null;
		return items[c][r];
	}

	private void addToChain(Item x) {
		chain.add(x);
		x.setSelected(true);
	}

	private void clearChain() {
		for (Item x : chain)
			x.setSelected(false);
		chain.clear();
	}

	/** 吃掉链和道具抓住的物品（抓住的道具也会引爆），然后下落 */
	private void eat() {
		// The chain is copied before clearChain empties it.
		ArrayList<Item> eaten = new ArrayList<Item>(chain);
		ArrayList<Item> fired = new ArrayList<Item>();
		clearChain();
		// This is an index loop because caught items are appended to eaten and their props fire
		// later in the same pass; contains stops repeats.
		for (int i = 0; i < eaten.size(); i++) {
			Item x = eaten.get(i);
			if (x.prop == null)
				continue;
			fired.add(x);
			for (Item y : x.prop.getCatch(items, x))
				if (!eaten.contains(y))
					eaten.add(y);
		}

		// A tutorial without a prop (Link) completes on any eat; otherwise a fired prop of
		// tutProp's class is needed.
		boolean tutDone = tut != null && tutProp == null;
		for (Item x : fired) {
			if (tutProp != null && x.prop.getClass() == tutProp.getClass())
				tutDone = true;
			for (IL_RaiyDayCore_onProp l : listners_prop)
				l.onEaten(x.prop, x);
		}
		// Listeners run before removal, so the eaten items still hold their col and row.
		for (IL_RaiyDayCore_onEat l : listners_eat)
			l.onEat(eaten);

		for (Item x : eaten) {
			items[x.col][x.row] = null;
			removeChild(x, true);
		}
		fall();

		// This runs after fall, so the new items are already dropping when tutorial listeners run.
		if (tutDone)
			setTutDone();
	}

	/** 空格上面的物品落下，新物品从最上一行上面落下 */
	private void fall() {
		for (int c = 0; c < N; c++) {
			// r is the next free row from the bottom; each kept item at row k moves down to r and
			// starts its drop from its current y.
			int r = 0;
			for (int k = 0; k < N; k++) {
				Item x = items[c][k];
				if (x == null)
					continue;
				if (k != r) {
					items[c][k] = null;
					// If rows 0 and 2 were eaten, row 1 goes to 0 and row 3 to 1, r ends at 5, and
					// two new items are needed.
					put(x, c, r, x.getPositionY());
				}
				r++;
			}
			for (int i = 0; r < N; r++, i++) {
				Item x = newItem();
				addChild(x);
				// New items start stacked above the board at rows N+i; with r=5 they start at
				// cellY(7) and cellY(8) and land at rows 5 and 6.
				put(x, c, r, cellY(N + i));
			}
		}
		isFalling = true;
	}

	/** 每一格重新发一个新物品 */
	private void deal() {
		clearChain();
		isFalling = false;
		for (int c = 0; c < N; c++)
			for (int r = 0; r < N; r++)
				setItem(c, r, newItem());
	}

	private Item newItem() {
		// The kind is uniform over KINDS; the prop comes from propRule using the same Random.
		return new Item(random.nextInt(KINDS), propRule.draw(random));
	}

	/** 换掉格子里的物品 */
	private void setItem(int c, int r, Item x) {
		if (items[c][r] != null)
			removeChild(items[c][r], true);
		addChild(x);
		// fromY equals the cell's own y, so no MoveTo runs and the item appears in place.
		put(x, c, r, cellY(r));
	}

	/** 放进格子(c, r)，从fromY用MoveTo落下 */
	private void put(Item x, int c, int r, float fromY) {
		// The grid cell and the item's col and row are kept in step, because props read col and
		// row.
		items[c][r] = x;
		x.col = c;
		x.row = r;
		x.setPosition(cellX(c), fromY);
		if (fromY != cellY(r))
			x.runAction(MoveTo.make(FALL_TIME, cellX(c), fromY, cellX(c), cellY(r)));
	}

	private static float cellX(int c) {
		return OFFSET_X + c * CELL + CELL / 2;
	}

	private static float cellY(int r) {
		return r * CELL + CELL / 2;
	}

	private static Prop newTutProp(Tut t) {
		switch (t) {
			case Heng: return new Prop_Heng();
			case Shu: return new Prop_Shu();
			case Shi: return new Prop_Shi();
			case Ice: return new Prop_Ice();
			case Time: return new Prop_Time();
			case Magic: return new Prop_Magic();
			default: return null;
		}
	}

	/** 去掉提示和教程状态 */
	private void endTut() {
		removeHints();
		tut = null;
		tutProp = null;
		isLocked = false;
	}

	private void addHint(Node hint, float x, float y) {
		hint.setPosition(x, y);
		// Hints go on z-order 1 so they are drawn above the items.
		addChild(hint, 1);
		hints.add(hint);
	}

	private void removeHints() {
		for (Node n : hints)
			removeChild(n, true);
		hints.clear();
	}
}
