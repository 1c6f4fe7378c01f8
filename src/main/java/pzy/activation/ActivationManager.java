/*
 * The game's gatekeeper, a lazily created singleton saved with the game: hearts (0 to 5, one back
 * every 10 minutes of running time while under 5), the stored add-time and reset props, and
 * whether the full game is bought. Whatever must be paid for is asked of the carrier billing.
 */
package pzy.activation;

import android.os.Handler;
import android.os.Looper;

import billing.CarrierBilling;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import main.SaveAndLoadManager;

import plib.PAndoridToolCase.ISaveable;

/**激活、体力与道具的管理*/
public class ActivationManager implements ISaveable {
	/**
	 * Built on the first getInstance call and kept for the life of the process; tests reset other
	 * singletons but not this one.
	 */
	private static ActivationManager _instance;

	/**体力上限*/
	public static final int MAX_PHYSICAL_STRENGTH = 5;
	/**恢复一点体力的时间（毫秒）*/
	public static final long RESTORATION_TIME = 10 * 60 * 1000;
	/**买一次道具得到的数量*/
	static final int PROP_PACK = 5;

	/**
	 * Kept within 0 to MAX_PHYSICAL_STRENGTH by changedPhysicalStrength and by the range check in
	 * load.
	 */
	int physicalStrength;
	/**
	 * Not written by save; load and setToDefault restart it at a full RESTORATION_TIME, so a
	 * countdown in progress is lost between launches.
	 */
	long restorationRemainTime;
	int propCount_AddTime;
	int propCount_Reset;
	boolean isActivity;

	/**
	 * Stays null until inital runs, so no countdown ticks before then.
	 */
	private Handler handler;
	private ArrayList<IL_ActivationMager_onPhysicalStrengthChanged> listners_ps = new ArrayList<IL_ActivationMager_onPhysicalStrengthChanged>();
	private ArrayList<IL_ActivationManager_onRestorationRemainTimeChanged> listners_rt = new ArrayList<IL_ActivationManager_onRestorationRemainTimeChanged>();

	/**每秒一次的体力恢复倒计时*/
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// Reposts before anything else so the one-second loop keeps running while the hearts
			// are full. The countdown simply pauses at full. Example: at 4 hearts, 600 ticks take
			// 600000 ms down to 0, which gives a fifth heart and restarts the count.
			handler.postDelayed(this, 1000);
			if (physicalStrength >= MAX_PHYSICAL_STRENGTH) {
				return;
			}
			restorationRemainTime -= 1000;
			if (restorationRemainTime <= 0) {
				restorationRemainTime = RESTORATION_TIME;
				changedPhysicalStrength(1);
			}
			// Iterates over a copy so a listener can add or clear listeners during the callback
			// without a ConcurrentModificationException.
			for (IL_ActivationManager_onRestorationRemainTimeChanged l : new ArrayList<IL_ActivationManager_onRestorationRemainTimeChanged>(listners_rt)) {
				l.onRestorationRemainTimeChanged(restorationRemainTime);
			}
		}
	};

	private ActivationManager() {
		setToDefault();
	}

	public static ActivationManager getInstance() {
		if (_instance == null) {
			_instance = new ActivationManager();
		}
		return _instance;
	}

	/**在主线程上开始体力恢复倒计时，可重复调用*/
	public void inital() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		// Removing any pending tick first keeps a second inital call from running two countdowns
		// at double speed.
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, 1000);
	}

	/**是否已购买完整游戏*/
	public boolean getActivity() {
		return isActivity;
	}

	/**体力恢复倒计时是否在进行*/
	public boolean isRestroration() {
		return physicalStrength < MAX_PHYSICAL_STRENGTH;
	}

	public int getPorpCount_AddTime() {
		return propCount_AddTime;
	}

	public int getPropCount_Reset() {
		return propCount_Reset;
	}

	/**体力增加n（可为负），范围0~5*/
	public void changedPhysicalStrength(int n) {
		// Clamps rather than rejects. Example: 3 hearts with n = -5 gives max(0, min(5, -2)) = 0.
		// Listeners hear only real changes, because of the early return below.
		int value = Math.max(0, Math.min(MAX_PHYSICAL_STRENGTH, physicalStrength + n));
		if (value == physicalStrength) {
			return;
		}
		physicalStrength = value;
		// Reaching full resets the countdown, so the next heart lost starts a fresh ten minutes.
		if (value == MAX_PHYSICAL_STRENGTH) {
			restorationRemainTime = RESTORATION_TIME;
		}
		for (IL_ActivationMager_onPhysicalStrengthChanged l : new ArrayList<IL_ActivationMager_onPhysicalStrengthChanged>(listners_ps)) {
			l.onPhysicalStrengthChanged(value);
		}
	}

	public void addListner_onPhysicalStrengthChanged(IL_ActivationMager_onPhysicalStrengthChanged l) {
		listners_ps.add(l);
	}

	public void addListner_onRestorationRemainTimeChanged(IL_ActivationManager_onRestorationRemainTimeChanged l) {
		listners_rt.add(l);
	}

	public void removeAllListaner() {
		listners_ps.clear();
		listners_rt.clear();
	}

	/**激活检查：已购买则通过，否则向计费购买完整游戏*/
	public void checkPoint_Activate(ICheckPointCallBack cb) {
		if (isActivity) {
			cb.onPast();
			return;
		}
		order("activate", cb, new Runnable() {
			@Override
			public void run() {
				isActivity = true;
			}
		});
	}

	/**进入关卡：消耗一点体力，没有体力则失败*/
	public void checkPoint_EnterLevel(ICheckPointCallBack cb) {
		// Only this checkpoint spends a heart. Failing never calls billing.
		if (physicalStrength >= 1) {
			changedPhysicalStrength(-1);
			cb.onPast();
		} else {
			cb.onFailed();
		}
	}

	/**使用加时道具：有则消耗一个，没有则购买一包*/
	public void checkPoint_useAddTime(ICheckPointCallBack cb) {
		if (propCount_AddTime >= 1) {
			propCount_AddTime--;
			cb.onPast();
			return;
		}
		order("addtime", cb, new Runnable() {
			@Override
			public void run() {
				// The pack holds 5, and one is used at once by the onPast that follows, so 4 are
				// stored. Example: 0 stored becomes 4.
				propCount_AddTime += PROP_PACK - 1;
			}
		});
	}

	/**使用重置道具：有则消耗一个，没有则购买一包*/
	public void checkPoint_useResetItem(ICheckPointCallBack cb) {
		if (propCount_Reset >= 1) {
			propCount_Reset--;
			cb.onPast();
			return;
		}
		order("reset", cb, new Runnable() {
			@Override
			public void run() {
				propCount_Reset += PROP_PACK - 1;
			}
		});
	}

	/**复活：向计费购买*/
	public void checkPoint_reborn(ICheckPointCallBack cb) {
		order("reborn", cb, null);
	}

	/**向计费购买item：付了钱则执行onPaid（有则存档）再通过，没付则失败*/
	private void order(String item, final ICheckPointCallBack cb, final Runnable onPaid) {
		// The callback decides pass or fail only from the paid flag. The stored counts change only
		// inside onPaid.
		CarrierBilling.getInstance().order(item, new CarrierBilling.Callback() {
			@Override
			public void onResult(boolean paid) {
				if (!paid) {
					cb.onFailed();
					return;
				}
				if (onPaid != null) {
					onPaid.run();
					// Saves only when onPaid changed state. A reborn purchase stores nothing, so
					// it triggers no save.
					SaveAndLoadManager.getInstance().save();
				}
				cb.onPast();
			}
		});
	}

	@Override
	public void save(DataOutputStream out) throws IOException {
		// Field order must match load exactly: three ints, then a boolean.
		out.writeInt(physicalStrength);
		out.writeInt(propCount_AddTime);
		out.writeInt(propCount_Reset);
		out.writeBoolean(isActivity);
	}

	@Override
	public void load(DataInputStream in) throws IOException {
		int ps = in.readInt();
		int addTime = in.readInt();
		int reset = in.readInt();
		boolean activity = in.readBoolean();
		// Every value is checked before any field is assigned, so a rejected save throws and
		// leaves the current state untouched.
		if (ps < 0 || ps > MAX_PHYSICAL_STRENGTH || addTime < 0 || reset < 0) {
			throw new IOException("体力或道具数据不对");
		}
		physicalStrength = ps;
		propCount_AddTime = addTime;
		propCount_Reset = reset;
		isActivity = activity;
		restorationRemainTime = RESTORATION_TIME;
	}

	@Override
	public void setToDefault() {
		// A fresh game starts with 5 hearts, 3 of each prop, and the full game not bought.
		physicalStrength = MAX_PHYSICAL_STRENGTH;
		restorationRemainTime = RESTORATION_TIME;
		propCount_AddTime = 3;
		propCount_Reset = 3;
		isActivity = false;
	}
}
