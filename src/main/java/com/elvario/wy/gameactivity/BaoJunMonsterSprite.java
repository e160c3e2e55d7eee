/*
 * A boss that stands on one of five spots (kengid_position), waits, then randomly either summons
 * or attacks. onAFCAnimationEnded() does not spawn anything itself: it raises isCanflushMons or
 * isCanDropFireBall, which outside code reads and clears through the accessors. changeNextKengId()
 * walks the boss to the next spot with a MoveTo, and moveOver() then commits the spot and returns
 * to waiting. The spots follow the route 0→1→2→0→3→4→0, with isMove2to0 choosing which branch to
 * take from 0.
 */
package com.elvario.wy.gameactivity;

import com.elvario.wy.gameLayer.PlayMainLayer;
import com.elvario.wy.util.TimeTask;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;

public class BaoJunMonsterSprite extends MonsterSprite{
	
	private int cur_positonid;
	private int next_positonid;
	boolean isCanflushMons;
	public boolean isMove2to0;
	
	/**
	 * rate_mons is a percentage: a roll below it summons and any other roll attacks.
	 */
	int rate_mons = 60;
	int rate_skill = 40;
	
	MWSprite boss_effect;
	
	// 炮弹
	boolean isCanDropFireBall;
	
	/**
	 * Unscaled {x, y} per spot id 0..4, multiplied by screen_kx/screen_ky when used.
	 */
	public final static int[][] kengid_position = {
		{210,497},{356,574},{356,398},{75,574},{75,398},
	};
	
	/**
	 * state_skill is 1, MonsterSprite's walking state, which the tutorial's boss starts in and
	 * updateCannotMove returns to, so both start a summon. The walk between spots that
	 * changeNextKengId starts is state 5.
	 */
	public static int state_skill = 1;	
	
	/**
	 * Wait, walk, attack, skill and freeze all map to animation 1, and hit and death map to 0, so
	 * setAction only ever switches between two animations.
	 */
	public static int action_wait = 1;				// 等待动作
	public static int action_walk1 = 1;			// 移动动作1
	public static int action_walk2 = 1;			// 移动动作2	
	public static int action_beattack = 0;		// 被击	
	public static int action_attack = 1;			// 攻击
	public static int action_skill = 1;			// 使用技能
	public static int action_death = 0;			// 死亡	
	public static int action_frozone = 1;			// 冻结
	
	public BaoJunMonsterSprite(){
		boss_effect =  MWSprite.make(R.raw.d_guanghuan, 0,
				(Texture2D) Texture2D.makePNG(
						R.drawable.d_guanghuan).autoRelease());
		boss_effect.setUnitInterval(0.1f);
		boss_effect.setLoopCount(-1);
		boss_effect.setIgnoreFrameOffset(true);
		Tools.setScaleNode(boss_effect);
		isBati = true;
	}

	public MWSprite getBossEffect(){
		return boss_effect;
	}
	
	
	public boolean getIsCanDropFireBall(){
		return isCanDropFireBall;
	}
	
	public void setCanDropFireBall(boolean _isCan){
		isCanDropFireBall = _isCan;
	}
	
	
	public boolean getIsCanflushMons(){
		return isCanflushMons;
	}
	
	public void setCanFlushMons(boolean _isCan){
		isCanflushMons = _isCan;
	}
	
	
	public void setCurKengid(int id){
		cur_positonid = id;
	}
	
	public int getCur_positonid(){
		return cur_positonid;
	}
	
	public void setNextKengid(int next_id){
		next_positonid = next_id;
	}
	
	public int getNextPosition(){
		return next_positonid;
	}
	
	
	/**
	 * Summon count rises as health falls, e.g. totalHp 100: hp 55 is not below 50 but is below 60,
	 * so it returns 3. An hp above totalHp returns 0.
	 */
	public int getFlush_number(){
		int number = 0;
		if(hp < totalHp*50/100f){
			// 50%以下
			number = 4;
		}
		else if(hp < totalHp*60/100f){
			number = 3;
		}
		else if(hp < totalHp*80/100f){
			number = 2;
		}
		else if(hp <= totalHp){
			number = 1;
		}
		return number;
	}
	
	public void addMonster(){
		isCanflushMons = true;
	}
	
	@Override
	public void move() {
		if(this.states == 0){
			// 待机状态---休息？待刷怪？
			this.setAction(action_wait);
			if(timer_stand != null){
				timer_stand.updateTimeRunning();
				if(timer_stand.isTimeOver()){
					timer_stand.setClear();
					timer_stand.setTime(0);
					// isActionLimitedOnlyOnce is cleared before entering the attack, so its
					// frame-6 hit can fire again.
					int random_actionId = Tools.getRandomInt(0, 100);
					if(random_actionId < rate_mons){
						states = state_skill;
					} else{
						states = 3;
						isActionLimitedOnlyOnce = false;
					}					
				}				
			}										
		}else if(states == state_skill){
			// 技能动作----刷怪
			setAction(action_skill);
		}else if(this.states == 5){
			// 移动状态
			if((cur_positonid == 1 && next_positonid == 2)
					|| (cur_positonid == 3 && next_positonid == 4)){
				setAction(action_walk1);
			} else{
				setAction(action_walk2);
			}			
		} else if(this.states == 3){
			// 攻击状态
			setAction(action_attack);
			if(this.mw_mons.getCurrentFrame() == 6
					&& PlayMainLayer.timeWudi == null
					&& !isActionLimitedOnlyOnce){
				setIsCanAttack(true);
				isActionLimitedOnlyOnce = true;
			}
		} else if(this.states == 2){
			// 被攻击时眩晕状态
			setAction(action_beattack);
			if(this.beattackType == 0){
				// 减速类型的攻击
				this.timer_befroze = new TimeTask(this.frozeTime);
			}
		} else if(this.states == 4){
			// 死亡状态
			mw_mons.setColor(new WYColor3B(color_r, color_g, color_b));
			this.setAction(action_death);
			this.mw_mons.setLoopCount(1);
		}
		
		// 确定状态
		if(timer_befroze != null){
			// 冻结状态
			if(this.states != 4){
				mw_mons.setColor(new WYColor3B(64,193,241));
			}
			timer_befroze.updateTimeRunning();
			if(timer_befroze.isTimeOver()){
				timer_befroze = null;
				mw_mons.setColor(new WYColor3B(color_r, color_g, color_b));
			}
		}
		
		spr_blood.setPosition(getPositionX() + getWidth() / 2, getHeight()
				+ getPositionY()  + 25* ddhActivity.screen_ky);
		this.blood_timer.setPosition(getPositionX() + getWidth() / 2, getHeight()
				+ getPositionY()  + 25* ddhActivity.screen_ky);
	}
	
	public void changeNextKengId(){
		// Picks the next spot; from 0 the route alternates between 1 and 3 through isMove2to0,
		// which is set on arriving from spot 2.
		if(this.getCur_positonid() == 0){
			// 主位置
			if(isMove2to0){
				isMove2to0 = false;
				this.setNextKengid(3);
			} else{
				this.setNextKengid(1);
			}						
		} else if(this.getCur_positonid() == 1){
			this.setNextKengid(2);
		} else if(this.getCur_positonid() == 2){
			// 第二个位置移动到原点后
			this.setNextKengid(0);
			isMove2to0 = true;
		} else if(this.getCur_positonid() == 3){
			this.setNextKengid(4);
		} else if(this.getCur_positonid() == 4){
			this.setNextKengid(0);
		}
		
		// State 5 is set before the action runs, so move() shows the walk animation for the
		// 2-second move.
		this.setStataes(5);
		
		// The MoveTo starts from the coordinates of cur_positonid, not from the current position,
		// so the boss snaps to its recorded spot first.
		MoveTo move_to = (MoveTo) MoveTo.make(2f,
				kengid_position[cur_positonid][0]*ddhActivity.screen_kx,
				kengid_position[cur_positonid][1]*ddhActivity.screen_ky,
				kengid_position[next_positonid][0]*ddhActivity.screen_kx,
				kengid_position[next_positonid][1]*ddhActivity.screen_ky
				).autoRelease();
		// CallFunc finds moveOver by its name string, so renaming that method breaks the end of
		// the move.
		CallFunc calfun = (CallFunc) CallFunc.make(this, "moveOver").autoRelease();
		IntervalAction seq = (IntervalAction) Sequence.make(move_to, calfun)
		.autoRelease();
		runAction(seq);
	}
	
	public void moveOver(){
		cur_positonid = next_positonid;		
		this.states = 0;
	}

	@Override
	public void onAFCAnimationEnded(int animIndex) {
		// No branch except the hit branch changes states; death only marks the sprite for
		// deletion.
		if(states == 4){
			isCandelet = true;
			mw_mons.setColor(new WYColor3B(color_r, color_g, color_b));
		} else if(states == state_skill){
			// 生成刷怪
			addMonster();
		} else if(states == 2){
			// Returns to the state saved in temp_states before the hit.
			states = temp_states;
		} else if(states == 3){
			// 攻击结束后投下炮弹
			isCanDropFireBall = true;
		}
		
		// Uses a 15-unit offset while move() uses 25, so the bar sits lower until the next move()
		// call.
		spr_blood.setPosition(getPositionX() + getWidth() / 2, getHeight()
				+ getPositionY()  + 15* ddhActivity.screen_ky);
		this.blood_timer.setPosition(getPositionX() + getWidth() / 2, getHeight()
				+ getPositionY()  + 15* ddhActivity.screen_ky);
	}
	
}
