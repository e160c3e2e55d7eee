/*
 * Represents one monster as a colour layer that holds an MWSprite animation, a blood-bar sprite
 * and a ProgressTimer. Its stats come from the parallel tables monster_data and
 * monster_decreaseSpeed, picked by the position of id in monsterId. updateSpriteAction must run
 * before move or updateFireHp, because they use the blood sprites it creates, and setMonsId must
 * run before initData, which reads id. The owner then calls move and the other update methods once
 * per tick. move runs a state machine over the states_* constants and subtracts attack from
 * PlayMainLayer.cur_hp, while onAFCAnimationEnded moves to the next state when an animation
 * finishes.
 */
package com.elvario.wy.gameactivity;

import com.elvario.wy.gameLayer.GameMainMenuLayer;
import com.elvario.wy.gameLayer.PlayMainLayer;
import com.elvario.wy.gameLayer.SurviveSpecialPlayer;
import com.elvario.wy.util.TimeTask;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

public class MonsterSprite extends ColorLayer implements AFCSprite.IAFCSpriteCallback {
	/**
	 * Animated body of the monster; releasse sets it to null, after which any method that touches
	 * it fails.
	 */
	MWSprite mw_mons;

	WYRect mons_rect;

	float totalHp;
	float hp;
	int id;
	float speed;
	float attack;
	Sprite spr_blood;
	ProgressTimer blood_timer;

	long attack_rate;

	TimeTask timer_stand;

	TimeTask timer_cannotAttach;

	boolean isCanAttackBul;

	public static final int states_stand = 0;

	/**
	 * Current state, one of the states_* constants; a new monster starts out walking.
	 */
	int states = MonsterSprite.states_walk;

	public static final int states_walk = 1;

	public static final int states_beattack = 2;

	public static final int states_attack = 3;

	public static final int states_death = 4;

	public static final int states_walk_attack = 5;

	/**
	 * State held before the last change made through setStataes; a beattack state goes back to it
	 * when its animation ends.
	 */
	int temp_states;

	/**
	 * Fade-in opacities that updateAlpha steps through, ending fully opaque at 255.
	 */
	int alpha[] = { 0, 125, 180, 255 };

	int alpha_timecount;

	int alpha_index;

	/**
	 * Set once the monster has passed the 230 line or finished its death animation; read through
	 * getIsCandelet.
	 */
	boolean isCandelet;

	/**
	 * Amount taken off each walking step while frozen; initData replaces it with the monster's
	 * monster_decreaseSpeed entry.
	 */
	float fronz_speed = 0.2f;

	TimeTask timer_befroze;

	TimeTask timer_cannotMove;

	long frozeTime = 3000;

	int showbloodTimecount;

	boolean isShowBlood;

	/**
	 * Row i of monster_data and entry i of monster_decreaseSpeed belong to monsterId[i]; all three
	 * have 15 entries and must stay aligned.
	 */
	public static final int[] monsterId = { 211, 212, 213, 214, 221, 223, 224, 231,
			232, 233, 234, 240, 235,300,225 };

	// 0-总生命值，1-攻速，2-攻击力，3-移动速度
	public static final float[][] monster_data = {
			{ 100, 3000, 15, 0.5f,15,0 },
			{ 240, 2000, 10, 1.3f ,10,1},
			{ 640, 2000, 30, 0.4f ,16,0 },
			{ 840, 2000, 30, 0.5f ,10,1},
			{ 420, 2000, 30, 0.4f ,35,0},
			{ 500, 1200, 50, 0.3f,20 ,0},
			{ 120, 1800, 40, 0.6f ,30,0},
			{ 6500, 3000, 100, 0.5f,28,2 },
			{ 3500, 1000, 30, 1.0f,44,2 },
			{ 2000, 3000, 60, 0.5f,30,0 },
			{ 5000, 2000, 50, 0.7f,50,2 },
			{ 8000, 2000, 80, 0.5f ,50,2},
			{ 400, 800, 32, 1.1f,1,0 },
			{ 60, 1500, 10, 0.5f ,10,0},
			{ 120, 1800, 40, 0.6f ,30,0},
			 };

	public static final float[] monster_decreaseSpeed = { 0.2f, 0.3f, 0.2f, 0.3f,
			0.2f, 0.2f,0.2f, 0.3f, 0.3f, 0.4f, 0.4f, 0.4f, 0.4f,0.4f,0.4f };

	public static final int TYPE_BINGFENG = 0;

	public static final int TYPE_RANSHAO = 1;

	int color_r, color_g, color_b;

	boolean isBati;

	TimeTask time_bati;

	int color_bati_r = 235, color_bati_g = 126, color_bati_b = 126;

	/**
	 * -1 matches neither TYPE_BINGFENG nor TYPE_RANSHAO, so no freeze is applied until a type is
	 * set.
	 */
	int beattackType = -1;

	/**
	 * While true, updateFireHp shows the blood bar and deals periodic burn damage.
	 */
	boolean isCandeletQu;

	MWSprite fire_effect;

	/**
	 * Burn ticks left; updateFireHp sets it back to 2 after the last one.
	 */
	int fire_times = 2;

	int fire_timeCount;

	long fire_timeStart, fire_timeEnd;
	
	int flushShowId;
	
	/**
	 * Keeps attack damage from being dealt more than once per attack animation.
	 */
	boolean isActionLimitedOnlyOnce;

	boolean isCanRunAi = true;

	public void setMons_rect(float x, float y, float width, float height) {
		this.mons_rect = WYRect.make(x, y, width, height);
	}

	public WYRect getMonsWYRECT() {
		return mons_rect;
	}

	public void setQuiS(boolean b) {
		this.isCandeletQu = b;
	}

	public void setMonsMW(int bsResId, int animIndex, Texture2D[] texs) {
		this.mw_mons = MWSprite.make(bsResId, animIndex, texs);
	}

	public MWSprite getMonsMW() {
		return mw_mons;
	}

	/**
	 * The sprite is detached and set to null before its textures are unloaded; nothing may call
	 * methods that use mw_mons afterwards.
	 */
	public void releasse() {
		this.mw_mons.autoRelease();
		this.removeChild(this.mw_mons, true);
		this.mw_mons = null;
		deleteReture(id);
	}

	/**
	 * Unloads the textures for one monster id from the shared TextureManager; id 300 and ids with
	 * no branch, such as 235, unload nothing. Some textures appear in more than one branch (the
	 * d_211 set for 211 and 221, paohuo4 for 213 and 214, d_255yan1 for 214, 224 and 225), so
	 * releasing any of those monsters removes them.
	 */
	public void deleteReture(int id) {

		TextureManager tex = TextureManager.getInstance();
		if (id == 212) {
			tex.removeTexture(R.drawable.d_212daiji);
			tex.removeTexture(R.drawable.d_212gongji);
			tex.removeTexture(R.drawable.d_212kaihuogh);
			tex.removeTexture(R.drawable.d_212yan1);
			tex.removeTexture(R.drawable.d_212yingzi);
		} else if (id == 211) {
			tex.removeTexture(R.drawable.d_211daiji);
			tex.removeTexture(R.drawable.d_211gongji);
			tex.removeTexture(R.drawable.d_211guangxiao);
			tex.removeTexture(R.drawable.d_211yan);
			tex.removeTexture(R.drawable.d_211yy);

		} else if (id == 214) {
			tex.removeTexture(R.drawable.paohuo4);
			tex.removeTexture(R.drawable.hj2daiji_214);
			tex.removeTexture(R.drawable.d_255yan1);
			tex.removeTexture(R.drawable.hj2gongji_214);
			tex.removeTexture(R.drawable.d_214yingzi);
		} else if (id == 300) {

		} else if (id == 224||id==225) {
			tex.removeTexture(R.drawable.d_255daiji);
			tex.removeTexture(R.drawable.d_255gongji);
			tex.removeTexture(R.drawable.d_255kaihuogh);
			tex.removeTexture(R.drawable.d_255yan1);
			tex.removeTexture(R.drawable.d_255yingzi);
		} else if (id == 221) {
			tex.removeTexture(R.drawable.d_221daiji);
			tex.removeTexture(R.drawable.d_211gongji);
			tex.removeTexture(R.drawable.d_211guangxiao);
			tex.removeTexture(R.drawable.d_211yan);
			tex.removeTexture(R.drawable.d_211yy);
		}

		else if (id == 232) {
			tex.removeTexture(R.drawable.d_232daiji);
			tex.removeTexture(R.drawable.d_232gongj);
			tex.removeTexture(R.drawable.d_232guangxiao);
			tex.removeTexture(R.drawable.d_232shunyi);
			tex.removeTexture(R.drawable.d_232yan);
			tex.removeTexture(R.drawable.d_232yizi);

		} else if (id == 233) {
			tex.removeTexture(R.drawable.d_233daiji);
			tex.removeTexture(R.drawable.d_233gongji);
			tex.removeTexture(R.drawable.d_233kaihuo);
			tex.removeTexture(R.drawable.d_233yan);
			tex.removeTexture(R.drawable.d_233yy);
		}

		else if (id == 231) {
			tex.removeTexture(R.drawable.d_231daiji);
			tex.removeTexture(R.drawable.d_231gongji);
			tex.removeTexture(R.drawable.d_231kaihuo);
			tex.removeTexture(R.drawable.d_231yan);
			tex.removeTexture(R.drawable.d_231yy);
		} else if (id == 213) {
			tex.removeTexture(R.drawable.yingzi);
			tex.removeTexture(R.drawable.paohuo4);
			tex.removeTexture(R.drawable.yan1);
			tex.removeTexture(R.drawable.daijih);
			tex.removeTexture(R.drawable.gongjih);

		}

		else if (id == 223) {
			tex.removeTexture(R.drawable.d_2231daiji);
			tex.removeTexture(R.drawable.d_2231yan1);
			tex.removeTexture(R.drawable.d_2231yingzi);
		}

		else if (id == 234) {
			tex.removeTexture(R.drawable.d_234gongji);
			tex.removeTexture(R.drawable.d_234huoguang);
			tex.removeTexture(R.drawable.d_234kaihuo);
			tex.removeTexture(R.drawable.d_234yy);
		}

		else if (id == 240) {
			tex.removeTexture(R.drawable.d_240daiji);
			tex.removeTexture(R.drawable.d_240gongji);
			tex.removeTexture(R.drawable.d_240kaihuo);
			tex.removeTexture(R.drawable.d_240yan);
			tex.removeTexture(R.drawable.d_240yy);
		}
	}

	/**
	 * Resets the burn bookkeeping so the next burn opens a fresh window with two ticks.
	 */
	public void setClear() {
		fire_timeStart = 0;
		fire_timeEnd = 0;
		fire_timeCount = 0;
		fire_times = 2;
	}

	/**
	 * Called each tick; it measures wall-clock time since the burn window opened and, once more
	 * than 1000 ms have passed, deals 10 damage and closes the window. Example with totalHp 100:
	 * hp goes from 100 to 90 (bar at 90%) and then to 80, after which fire_times reaches 0 and
	 * burning stops, unless hp falls to 0 first and the monster enters death.
	 */
	public void updateFireHp() {

		if (isCandeletQu) {
			spr_blood.setVisible(true);
			blood_timer.setVisible(true);
			// A zero count means a new window, so both timestamps start at the current time.
			if (fire_timeCount == 0) {
				fire_timeStart = fire_timeEnd = System.currentTimeMillis();
			}
			fire_timeEnd = System.currentTimeMillis();

			// Setting fire_timeCount back to 0 makes the next call open a new window.
			if ((fire_timeEnd - fire_timeStart) > 1000) {
				fire_timeStart = 0;
				fire_timeEnd = 0;
				fire_timeCount = 0;
				hp -= 10;
				setProgessTimerPercent((hp * 100) / totalHp);
				if (hp <= 0) {
					spr_blood.setVisible(false);
					blood_timer.setVisible(false);
					isCandeletQu = false;
					this.setStataes(MonsterSprite.states_death);
				} else {
					fire_times--;
					if (fire_times == 0) {
						fire_times = 2;
						spr_blood.setVisible(false);
						blood_timer.setVisible(false);
						isCandeletQu = false;
					}
				}
			} else {
				fire_timeCount++;
			}
		}
	}
	
	
	public void setShowId(int numberid){
		flushShowId = numberid;
	}
	public int getShowId(){
		return flushShowId;
	}

	/**
	 * Starts a 1500 ms tint only if none is running, so repeated calls inside that time neither
	 * extend nor restart it; move clears it when it expires.
	 */
	public void setMonsBati() {
		if (time_bati == null) {
			time_bati = new TimeTask(1500);
			isBati = true;
			mw_mons.setColor(new WYColor3B(color_bati_r, color_bati_g,
					color_bati_b));
		}
	}

	public void setBati(boolean isBati) {
		this.isBati = isBati;
	}

	public boolean getBati() {
		return isBati;
	}

	public void setbeattackType(int type) {
		this.beattackType = type;
	}

	public int getBeattackType() {
		return this.beattackType;
	}

	public void setShowBlood(boolean isShow) {
		this.isShowBlood = isShow;
	}

	public boolean getIsBlood() {
		return isShowBlood;
	}

	public int getcolor_r() {
		return this.color_r;
	}

	public int getcolor_g() {
		return this.color_g;
	}

	public int getcolor_b() {
		return this.color_b;
	}

	/**
	 * Hides the bar after about 50 calls. The counter goes up after the check, so from a fresh
	 * count the bar hides on the 52nd call and the counter is left at 1.
	 */
	public void updateShowBlood() {
		if (isShowBlood) {
			if (showbloodTimecount > 50) {
				showbloodTimecount = 0;
				isShowBlood = false;
				spr_blood.setVisible(false);
				blood_timer.setVisible(false);
			}
			showbloodTimecount++;
		}
	}

	/**
	 * Sets up the animation and creates the blood-bar sprites; it must run once before move,
	 * updateFireHp or any blood-bar method, since they all dereference spr_blood and blood_timer.
	 */
	public void updateSpriteAction() {
		this.mw_mons.setUnitInterval(0.1f);
		this.mw_mons.setLoopCount(-1);
		this.mw_mons.setIgnoreFrameOffset(true);
		// Registers this object so that onAFCAnimationEnded can advance the state machine.
		this.mw_mons.setAFCSpriteCallback(this);
		this.mw_mons.setDebugDrawCollisionRect(true);

		spr_blood = Sprite.make(R.drawable.blood1);
		Tools.setScaleNode(spr_blood);
		spr_blood.setVisible(false);

		blood_timer = ProgressTimer.make(R.drawable.blood2);
		Tools.setScaleNode(blood_timer);
		blood_timer.setStyle(3);
		blood_timer.setPercentage(100);
		blood_timer.setVisible(false);
	}

	public void setShowBloodAlltrue() {
		spr_blood.setVisible(true);
		blood_timer.setVisible(true);
	}

	public Sprite getMos_sprBlood() {
		return spr_blood;
	}

	public void setProgessTimerPercent(float percent) {
		blood_timer.setPercentage(percent);
	}

	public ProgressTimer getMonsProTimer() {
		return blood_timer;
	}

	public void setMonsId(int _id) {
		id = _id;
	}

	public void initBulletAttribute(int _id) {
		id = _id;
	}

	/**
	 * Loads the stats for the current id from the tables. In survive mode, hp, attack and speed
	 * are multiplied by 1.2 raised to SurviveSpecialPlayer.playtimes, but attack_rate is not
	 * scaled. Example: id 211 with playtimes 2 gives times 1.44, so hp is 144, attack is (int)(15
	 * × 1.05) = 15 and then 21.6, and speed is 0.72.
	 */
	public void initData() {
		float times = 1;
		if (GameMainMenuLayer.isSurviveMode) {
			times = (float) Math.pow(1.2f, SurviveSpecialPlayer.playtimes);
		}
		// The cast applies only to the table value, so the scaled hp keeps its fraction.
		hp = (int) monster_data[Tools.getIndex(monsterId, id)][0] * times;
		totalHp = hp;
		attack = (int) (monster_data[Tools.getIndex(monsterId, id)][2] * 1.05f) * times;
		speed = monster_data[Tools.getIndex(monsterId, id)][3] * times;
		attack_rate = (long) monster_data[Tools.getIndex(monsterId, id)][1];
		fronz_speed = monster_decreaseSpeed[Tools.getIndex(monsterId, id)];
		// timer_stand lasts attack_rate milliseconds and paces the stand and walk_attack states.
		timer_stand = new TimeTask(attack_rate);
		// Base colour that is restored after freeze, tint or death, taken from a default
		// WYColor3B.
		color_r = new WYColor3B().r;
		color_g = new WYColor3B().g;
		color_b = new WYColor3B().b;
		GWzd_type = (int) monster_data[Tools.getIndex(monsterId, id)][5];

	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setTotalHp(float _totalhp) {
		this.totalHp = _totalhp;
	}

	public void setAttack(float _attack) {
		this.attack = _attack;
	}

	public float getAttack() {
		return attack;
	}

	public boolean getIsCandelet() {
		return isCandelet;
	}

	public boolean getIsCandeletQu() {
		return this.isCandeletQu;
	}

	public void setMonsterHp(float monsterHp) {
		this.hp = monsterHp;
	}

	public float getHp() {
		return hp;
	}

	public float getTotalHp() {
		return totalHp;
	}

	public int getId() {
		return id;
	}

	/**
	 * Does nothing if the animation is already current; otherwise the switch is posted to the GL
	 * thread, so it takes effect later and getCurrentAnimationIndex may report the old index until
	 * then.
	 */
	public void setAction(final int action_id) {
		if (action_id == mw_mons.getCurrentAnimationIndex()) {

		} else {
			Director.getInstance().runOnGLThread(new Runnable() {

				@Override
				public void run() {
					mw_mons.playAnimation(action_id);
				}
			});

		}

	}

	/**
	 * Call once per tick to fade in: each opacity shows for six calls, giving 0, then 125, then
	 * 180, and 255 from the 19th call on.
	 */
	public void updateAlpha() {
		mw_mons.setAlpha(alpha[alpha_index]);
		alpha_timecount++;
		if (alpha_timecount > 5) {
			alpha_timecount = 0;
			alpha_index++;
		}
		if (alpha_index >= alpha.length - 1) {
			alpha_index = alpha.length - 1;
		}
	}

	public void setCannotMoveTimer() {
		// Stun length is 5000 ms in the teach stage and 3000 ms otherwise; updateCannotMove counts
		// it down.
		timer_cannotMove = new TimeTask(ddhActivity.isTeachStage ? 5000 : 3000);
	}

	public TimeTask getCannotMoveTimer() {
		return timer_cannotMove;
	}

	/**
	 * True once the monster's y is at or below 230 scaled by screen_ky, the line at which move
	 * marks it deletable.
	 */
	public boolean isMoveStop() {
		if (this.getPositionY() <= 230 * ddhActivity.screen_ky) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Wider band, up to 400 scaled by screen_ky, where a walking monster stops to attack.
	 */
	public boolean isMoveStopCanAttack(){
		if(this.getPositionY() <= 400 * ddhActivity.screen_ky){
			return true;
		}else{
			return false;
		}
	}

	public void tick_update(float dt) {

	}

	/**
	 * Only a real change overwrites temp_states, so setting the same state twice keeps the earlier
	 * previous state; move and onAFCAnimationEnded assign states directly and skip this.
	 */
	public void setStataes(int _states) {
		if (states != _states) {
			temp_states = states;
			states = _states;
		}
	}

	public int getStates() {
		return states;
	}

	public void setTempStataes(int _temps) {
		temp_states = _temps;
	}

	public int getTempStates() {
		return temp_states;
	}

	/**
	 * Started on the first hit of an attack cycle; after 6000 ms, move switches the monster to
	 * walk_attack.
	 */
	TimeTask twoTime;

	/**
	 * Column 5 of the monster's monster_data row, set by initData.
	 */
	int GWzd_type;

	/**
	 * Advances the state machine by one tick; each state either moves the layer down or waits on
	 * timers, and the shared blocks after it update twoTime, the freeze, the tint and the
	 * blood-bar position.
	 */
	public void move() {
		if (states == MonsterSprite.states_walk) {
			if (timer_cannotMove != null) {
				// Returning here while stunned also skips the freeze, tint and blood-bar updates
				// below.
				return;
			}
			float real_positionY = this.getPositionY();
			// Each call moves the monster by speed, minus fronz_speed when frozen, both scaled by
			// screen_ky; for id 211 that is 0.5 normally and 0.3 when frozen, times screen_ky.
			real_positionY -= this.speed
					* ddhActivity.screen_ky
					- (timer_befroze != null ? (fronz_speed * ddhActivity.screen_ky) : 0);
			this.setPosition(this.getPositionX(), real_positionY);
			// Below the 230 line the monster is finished; between 230 and 400 it switches to
			// attacking with animation 1.
			if (isMoveStop()) {
				this.isCandelet = true;
			}else if(isMoveStopCanAttack()){
				states = MonsterSprite.states_attack;
				isActionLimitedOnlyOnce = false;
				this.setAction(1);
			}
		}else if(states ==MonsterSprite.states_walk_attack){
			float real_positionY = this.getPositionY();
			real_positionY -= this.speed
					* ddhActivity.screen_ky
					- (timer_befroze != null ? (fronz_speed * ddhActivity.screen_ky) : 0);
			this.setPosition(this.getPositionX(), real_positionY);
			
			// While the stand timer runs, the idle animation plays; when it expires, the timer
			// restarts and one hit is dealt unless PlayMainLayer.timeWudi is set, and no hp is
			// taken in the teach stage.
			if (!timer_stand.isTimeOver()) {
				this.setAction(0);
				timer_stand.updateTimeRunning();
			} else {
				isActionLimitedOnlyOnce = false;
				timer_stand.setTime(0);
				timer_stand.setClear();
				this.setAction(1);
				if(PlayMainLayer.timeWudi == null&&!isActionLimitedOnlyOnce){
					if(!ddhActivity.isTeachStage){
						PlayMainLayer.cur_hp -= attack;
					}
					isActionLimitedOnlyOnce = true;
					this.setIsCanAttack(true);
				}
			}
			
			if (isMoveStop()) {
				this.isCandelet = true;
			}
		}
		
		else if (states == MonsterSprite.states_stand) {
			// Waits attack_rate ms before starting the next attack animation.
			if (!timer_stand.isTimeOver()) {
				timer_stand.updateTimeRunning();
			} else {
				timer_stand.setTime(0);
				timer_stand.setClear();
				this.setAction(1);
				isActionLimitedOnlyOnce = false;
				states = MonsterSprite.states_attack;
			}
		} else if (states == MonsterSprite.states_attack) {

			// Damage lands once per attack animation, on frame 6; the first hit also starts
			// twoTime.
			if ((mw_mons.getCurrentFrame() == 6)&&PlayMainLayer.timeWudi==null&&!isActionLimitedOnlyOnce) {
				if(!ddhActivity.isTeachStage){
					PlayMainLayer.cur_hp -= attack;
				}
				this.setIsCanAttack(true);
				isActionLimitedOnlyOnce = true;
				if(twoTime==null){
					twoTime = new TimeTask(6000);
				}
			}
		} else if (states == MonsterSprite.states_beattack) {
			// Runs every tick while in beattack, so a freeze keeps restarting its full frozeTime
			// until the animation ends and onAFCAnimationEnded restores the earlier state.
			this.setAction(0);
			if (beattackType == TYPE_BINGFENG) {
				timer_befroze = new TimeTask(frozeTime);
			}
		} else if (states == MonsterSprite.states_death) {
			// A loop count of 1 lets the death animation end, which makes onAFCAnimationEnded set
			// isCandelet.
			this.mw_mons.setColor(new WYColor3B(color_r, color_g, color_b));
			this.setAction(0);
			this.mw_mons.setLoopCount(1);

		}

		// When twoTime expires it forces walk_attack, whatever the current state.
		if(twoTime!=null){
			twoTime.updateTimeRunning();
			if(twoTime.isTimeOver()){
				twoTime.setClear();
				twoTime = null;
				setAction(0);
				isActionLimitedOnlyOnce = false;
				states = MonsterSprite.states_walk_attack;
			}
		}
		
		// Frozen monsters are tinted blue except while dying; the base colour comes back when the
		// timer expires.
		if (timer_befroze != null) {
			if (states != states_death) {
				this.mw_mons.setColor(new WYColor3B(64, 193, 241));
			}
			timer_befroze.updateTimeRunning();
			if (timer_befroze.isTimeOver()) {
				timer_befroze = null;
				this.mw_mons.setColor(new WYColor3B(color_r, color_g, color_b));
			}
		}

		if (time_bati != null) {
			time_bati.updateTimeRunning();
			if (time_bati.isTimeOver()) {
				time_bati = null;
				isBati = false;
				this.mw_mons.setColor(new WYColor3B(color_r, color_g, color_b));
			}
		}

		// Keeps both bar sprites centred above the layer, 55 scaled units higher for id 211 and 15
		// for every other id.
		if (id == 211) {
			spr_blood.setPosition(
					getPositionX() + this.getWidth() / 2,
					getHeight() + getPositionY() + 55
							* ddhActivity.screen_ky);
			blood_timer.setPosition(
					getPositionX() + this.getWidth() / 2,
					getHeight() + getPositionY() + 55
							* ddhActivity.screen_ky);
		} else{
			spr_blood.setPosition(
					getPositionX() + this.getWidth() / 2,
					getHeight() + getPositionY() + 15
							* ddhActivity.screen_ky);
			blood_timer.setPosition(
					getPositionX() + this.getWidth() / 2,
					getHeight() + getPositionY() + 15
							* ddhActivity.screen_ky);
		}
	}

	/**
	 * isCanAttackBul stays false while stunned; when the stun expires, the monster dies if it is
	 * already past the 230 line and otherwise resumes walking.
	 */
	public void updateCannotMove() {
		if (timer_cannotMove != null) {
			isCanAttackBul = false;
			timer_cannotMove.updateTimeRunning();
			if (timer_cannotMove.isTimeOver()) {
				timer_cannotMove = null;
				isCanAttackBul = true;
				if (isMoveStop()) {
					this.setAction(0);
					states = MonsterSprite.states_death;
				} else {
					this.setAction(0);
					states = MonsterSprite.states_walk;
				}

			}
		}
	}

	/**
	 * Coordinates that lie exactly on an edge count as inside.
	 */
	public boolean isOutScreen(float screen_x, float screen_y) {
		WYSize s = Director.getInstance().getWindowSize();
		if (screen_x > s.width || screen_x < 0 || screen_y > s.height
				|| screen_y < 0) {
			return true;

		} else {
			return false;
		}

	}

	/**
	 * Height of the current frame's rectangle in world coordinates.
	 */
	public float getFrameHeight() {
		return this.mw_mons.getFrameRectRelativeToWorld().maxY()
				- this.mw_mons.getFrameRectRelativeToWorld().minY();
	}

	public float getFrameWidht() {
		return this.mw_mons.getFrameRectRelativeToWorld().maxX()
				- this.mw_mons.getFrameRectRelativeToWorld().minX();
	}

	/**
	 * attack goes back to stand, so the monster alternates between stand and attack; beattack
	 * returns to temp_states, death marks the monster deletable, and walk_attack re-arms the
	 * single-hit guard.
	 */
	@Override
	public void onAFCAnimationEnded(int animIndex) {
		if (states == states_attack) {
			this.setAction(0);
			states = MonsterSprite.states_stand;
		} else if (states == states_beattack) {
			states = temp_states;
		}else if(states == MonsterSprite.states_death){
			this.isCandelet = true;
		}else if(states== (states_walk_attack)){
			isActionLimitedOnlyOnce = false;
		
		}
	}

	public int getGWzd() {
		return GWzd_type;
	}

	@Override
	public void onAFCAnimationFrameChanged(int frameIndex) {

	}

	public boolean isPaohuiMonster() {
		if (id == 211 || id == 214||id == 300||id == 212 ||id == 213) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isJingYinMonseter() {
		if (id == 221 || id == 224||id == 235||id == 225||id == 223) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isSmallBoss() {
		if (id == 232 || id == 233 || id == 231) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isKing() {
		if (id == 240) {
			return true;
		} else {
			return false;
		}
	}

	public void setIsCanAttack(boolean _isCan) {
		isCanAttackBul = _isCan;
	}

	public boolean getIsCanAttack() {
		return isCanAttackBul;
	}

}
