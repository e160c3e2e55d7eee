/*
 * Monster subclass that also builds a looping shield-effect sprite, which it exposes through
 * getWudiEffect, and runs its own state machine in move(). It walks down the screen (state 1) and
 * is removed on reaching the stop point, or it starts attacking (state 3) when in range. A frame-6
 * strike takes attack from PlayMainLayer.cur_hp, except in the teach stage, and starts a 6 s timer
 * that moves it into state 5. State 5 keeps advancing while the stand timer runs, then strikes
 * again. The skill state plays animation 0, and its end starts an 8 s cooldown measured with
 * System.currentTimeMillis.
 */
package com.elvario.wy.gameactivity;

import com.elvario.wy.gameLayer.PlayMainLayer;
import com.elvario.wy.util.TimeTask;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;

public class SkillTankMonsterSprite extends MonsterSprite {

	public static final int states_skill=6;
	
	boolean isCanPlaySkill=true;//是否可以释放技能
	long cdTime=8;//CD时间
	long cd_time_Start;
	long cd_time_End;
	int cd_rateTime;
	boolean isStartBeginSkillTime;
	
	boolean isAiMonter;
	
	MWSprite bzxg;
	
	
	public SkillTankMonsterSprite()
	{
		super();
		// The two PNG textures are the frame sheets handed to MWSprite.make for the shield effect.
		Texture2D[] wudi={(Texture2D) Texture2D.makePNG(R.drawable.d_baohuzhao1).autoRelease(),
				(Texture2D) Texture2D.makePNG(R.drawable.d_baohuzhao2).autoRelease(),
				};
		bzxg=MWSprite.make(R.raw.d_baohuzhao1,0, wudi);
		bzxg.setLoopCount(-1);
		bzxg.setUnitInterval(0.1f);
		// Scaling is done through Tools.setScaleNode.
		Tools.setScaleNode(bzxg);
	}
	
	
	public MWSprite getWudiEffect()
	{
		return bzxg;
	}
	
	
    public boolean isAIMonter()
    {
    	return isAiMonter;
    }
    
    
    public void setMonsterAi(boolean isAiOther)
    {
    	this.isAiMonter=isAiOther;
    }
	
    
	public void move() 
    {
    	if(states==1)//移动朝前走.
		{
			if(timer_cannotMove!=null)//不能移动.
			{
				return;
			}
			float pointY=getPositionY();
			// This is the same freeze-slowed step as walking, with no slowdown when not frozen.
			pointY-=speed*ddhActivity.screen_ky-(timer_befroze!=null?fronz_speed*ddhActivity.screen_ky:0);
			setPosition(getPositionX(),pointY);
			// isMoveStop is checked first, so a monster that reaches the stop point is removed
			// without attacking.
			if(isMoveStop())
			{
				isCandelet=true;
			}else if(isMoveStopCanAttack())
			{
				states=3;
				isActionLimitedOnlyOnce=false;
				setAction(1);
			}
		}
    	else if(states==0)
    	{
    		
    		if(!timer_stand.isTimeOver())//站立状态.
    		{
    			timer_stand.updateTimeRunning();
    		}else {	
    			timer_stand.setTime(0);
    			// When the stand time is over, the attack starts with the once-per-attack flag
    			// cleared, so frame 6 can strike again.
    			timer_stand.setClear();
    			setAction(1);
    			isActionLimitedOnlyOnce=false;
    			states=3;
    		}
    		
    			
    	
    		
    	}else if(states==5)
    	{
    		// State 5 keeps moving down while its stand timer runs, with the same freeze slowdown
    		// as walking.
    		float pointY=getPositionY();
			pointY-=speed*ddhActivity.screen_ky-(timer_befroze!=null?fronz_speed*ddhActivity.screen_ky:0);
			setPosition(getPositionX(),pointY);
    		if(!timer_stand.isTimeOver())//站立状态.
    		{
    			setAction(0);
    			timer_stand.updateTimeRunning();
    		}else {
    			// The flag is cleared just before the check, so on this branch only
    			// PlayMainLayer.timeWudi decides whether the strike happens.
    			isActionLimitedOnlyOnce=false;
    			timer_stand.setTime(0);
    			timer_stand.setClear();
    			setAction(1);
    			if(PlayMainLayer.timeWudi==null && !isActionLimitedOnlyOnce)//不处于无敌模式 
			    {
    				if(!ddhActivity.isTeachStage)
    				{
    					// In the teach stage no HP is taken, but the once flag and setIsCanAttack
    					// are still set.
    					PlayMainLayer.cur_hp=(int) (PlayMainLayer.cur_hp-attack);
    				}
			         isActionLimitedOnlyOnce=true;
			         setIsCanAttack(true);
				}
    			
    		}
    		if(isMoveStop())
			{
    			isCandelet=true;
			}
    	}
    	else if(states==3)
    	{
    		// isActionLimitedOnlyOnce keeps frame 6 from striking again on later calls while the
    		// same frame is still shown.
    		if(mw_mons.getCurrentFrame()==6)
    		{
    			if(PlayMainLayer.timeWudi==null  && !isActionLimitedOnlyOnce)//不处于无敌模式 
			    {
    				if(!ddhActivity.isTeachStage)
    				{
    					PlayMainLayer.cur_hp=(int) (PlayMainLayer.cur_hp-attack);
    				}
			         setIsCanAttack(true);
			         isActionLimitedOnlyOnce=true;
			         // twoTime is created only when absent, so further strikes don't restart the
			         // 6000 ms wait.
			         if(twoTime==null)
		     		 {
		     		      twoTime=new TimeTask(6000);
		     		 }
				}
    		}
    		
    	}else if(states==2)
		{
			setAction(0);
			if(beattackType==0)
			{
				timer_befroze=new TimeTask(frozeTime);
			}
		}else if(states==states_skill)
		{
			setAction(0);
			
		}
    	else if(states==4)
		{
			mw_mons.setLoopCount(1);//当前帧动画播放完就直接消亡.
		}
		
		if(timer_befroze!=null)//处于被冰冻效果 
		{
			if(states!=4)
				mw_mons.setColor(new WYColor3B(64,193,241));
			timer_befroze.updateTimeRunning();//被冰冻的定时器一直工作.
			if(timer_befroze.isTimeOver())//时间到了.
			{
				timer_befroze=null;
				mw_mons.setColor(new WYColor3B(color_r,color_g,color_b));
			}
		}
		
		// When the 6000 ms after a strike run out, the monster moves to state 5 with its once flag
		// cleared.
		if(twoTime!=null)//攻击后的间隔计时器
		{
		    twoTime.updateTimeRunning();
		    if(twoTime.isTimeOver())
		    {
		    	twoTime.setClear();
		    	twoTime=null;
		    	setAction(1);
		    	isActionLimitedOnlyOnce=false;
		    	states=5;
		    }
		}
		
		
			
		
		
		if(isStartBeginSkillTime)
		{
			if(cd_rateTime==0)
    		{
    			cd_time_Start=System.currentTimeMillis();
    		}
    		cd_time_End=System.currentTimeMillis();
    			
    		// The cooldown ends at 8000 ms, and the timestamps are zeroed so the next cooldown
    		// starts fresh.
    		if((cd_time_End-cd_time_Start)>=cdTime*1000)
    		{
    			cd_rateTime=0;
    			
    			cd_time_End=0;
    			cd_time_Start=0;
    			
    			// Both branches make the skill available again, and the AI branch also drops the
    			// AI flag and isBati.
    			if(isAiMonter)
                {
    				isAiMonter=false;
    				isBati=false;
    				isCanPlaySkill=true;
                }else {
                	isCanPlaySkill=true;
				}
    			
    			isStartBeginSkillTime=false;
    			// The return skips the bati timer and the blood-bar update for this call.
    			return;
    			
    		}else {
				cd_rateTime++;
			}
		}
		
	
		if(time_bati!=null) 
		{
			time_bati.updateTimeRunning();
			if(time_bati.isTimeOver())//时间到了.
			{
				time_bati=null;
				isBati=false;
				mw_mons.setColor(new WYColor3B(color_r,color_g,color_b));
			}
		}
		
		/*****动态更新血条	******/
		spr_blood.setPosition(getPositionX()+getWidth()/2, getHeight()+getPositionY()+ddhActivity.screen_ky*15);//生命条随着怪物的移动而移动.
		blood_timer.setPosition(getPositionX()+getWidth()/2, getHeight()+getPositionY()+ddhActivity.screen_ky*15);
    }

    
    public boolean getIsCanPlaySkill()
    {
    	return isCanPlaySkill;
    }
    
    public void onAFCAnimationEnded(int animationId) {
    	if(states==states_skill)//技能动画播放完.
		{
    		// temp_states comes from MonsterSprite and restores the state that was active before
    		// the skill.
    		states=temp_states;
		    // The AI path starts the cooldown but leaves isCanPlaySkill as it was.
		    if(isAiMonter)
			{
    			isStartBeginSkillTime=true;
			}else {
				isCanPlaySkill=false;
				isStartBeginSkillTime=true;
			}
		}else if(states==3)
		{
			setAction(0);
			states=0;
		}else if(states==4)
		{
			isCandelet=true;
			mw_mons.setColor(new WYColor3B(color_r,color_g,color_b));
		}else if(states==2)
		{
			states=temp_states;
		}else if(states==5)
		{
			// When the state 5 animation ends, the once flag is cleared so the next strike can
			// hit.
			isActionLimitedOnlyOnce=false;
		}

	}
}
