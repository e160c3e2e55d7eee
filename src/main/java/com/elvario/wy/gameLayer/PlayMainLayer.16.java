package com.elvario.wy.gameLayer;

import android.view.MotionEvent;
import com.elvario.wy.gameactivity.AttackArrowSprite;
import com.elvario.wy.gameactivity.ItemSprite;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.TimeTask;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.AuroraSprite;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import java.util.ArrayList;
import java.util.List;

/**
 * Main play layer. It handles touches for the item slots, for picking up flying items and for
 * aiming and firing. It also holds the static progress that saveGame and loadgame persist.
 */
public class PlayMainLayer extends ColorLayer implements AFCSprite.IAFCSpriteCallback,PageControl.IPageControlCallback {


	public final static int[][] bul_res_id_total;



	public List<ItemSprite> list_item=new ArrayList<ItemSprite>();//飞在游戏中的道具
	
	Sprite spr_moveitem_bg;//移动道具背景
	
	boolean isGameWin;
	
	
	public static int [] arrow_level=new int[4];//箭矢的等级
	
	public static int cur_small_stage=0;//选择关卡

	
	public static boolean isGameEnd;
	
	public static int my_level=0;
	
	int bul_loadingchangeCount;
	
	public static int[] bullet_totalNumber;
	public static int[] bullet_curNumber;
	
	public static int cur_blue_crystal;//当前的最大钻石数
	
	public static int item1_number=0;
	public static int item2_number=0;
	public static int item3_number=0;
	
	boolean isbul_kuangFlash;
	
	boolean is_angel_limit_min;//是否达到最大角度
	boolean is_angel_limit_max;
	
	
	public static boolean isCanAnger=false;
	
	
	TimeTask time_huoyan_limit;
	
	
	public static int [] my_totalHp={2000,3000,5000};
	
	public static int cur_hp;
	
    
    public static int cur_stage_diamond=0;//钻石
	
    boolean isStartTouch;
    
	public final static int[][] item_resid;
	
	
	public static boolean isBileiBeAttack;//判断碧雷是否挨打
	

	public void calulateAllPrize()
	{
		
	}
	
	
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		
		// While any overlay, pause, win, end or super skill is active, touches are swallowed so
		// nothing behind it reacts.
		if(isDialog||isGameWin||isInshopfromLoseUi||isGameEnd||isGamePause||super_skill!=null)
		{
			return true;
		}
	

		WYPoint touchLoc=Director.getInstance().convertToGL(event.getX(),event.getY());
		if(item_control_wyrect[0].containsPoint(touchLoc)&&!isGamePause&&!isGameEnd)
		{
			//道具移动
			
			
			if(item1_number>0)
			{
				
				Tools.setScaleNodePosition(spr_moveitem_bg, 54, 317);
				spr_moveitem_bg.setTexture((Texture2D)Texture2D.makePNG(R.drawable.xz_huo).autoRelease());
				spr_moveitem_bg.setVisible(true);
				
				Sprite mwspr=Sprite.make(R.drawable.d_dlwp1);
				Tools.setScaleNode(mwspr);
				mwspr.setScale(1.1f);
				mwspr.setAlpha(125);
				mwspr.autoRelease();
				// Tag 6 marks the dragged ghost of item 1; wyTouchesMoved looks it up by this tag.
				addChild(mwspr, 3, 6);
			}
			else
			{
				if(!ddhActivity.isTeachStage&&!isGamePause)
				{
					// The pause flag is set before the buy layer is built, and the branch requires
					// !isGamePause, so a second tap cannot stack another buy layer.
					isGamePause=true;
					
					
					
					setWaitStart();
					
					ColorLayer colr = ColorLayer.make(new WYColor4B(0,0,0,125));
					colr.autoRelease();
					addChild(colr, 2, 1);
					
					
					buyItemLayer=new BuyItemLayer(this);
					
					
					// The buy layer starts one screen-scaled 240 units to the left and slides to
					// x=0 over 0.2 seconds.
					buyItemLayer.setPosition(-240*ddhActivity.screen_kx, 0);
					
					MoveTo moto=(MoveTo) MoveTo.make(0.2f, buyItemLayer.getPositionX(), 0,0, 0).autoRelease();
					
					buyItemLayer.runAction(moto);
					
					addChild(buyItemLayer, 3);
					
				}
			}
			
		}
		else if(item_control_wyrect[1].containsPoint(touchLoc)&&!isGamePause&&!isGameEnd)
		{
			if(item2_number>0)
			{
				
				Tools.setScaleNodePosition(spr_moveitem_bg, 54, 417);
				spr_moveitem_bg.setTexture((Texture2D)Texture2D.makePNG(R.drawable.xz_bing).autoRelease());
				spr_moveitem_bg.setVisible(true);
				
				Sprite mwspr=Sprite.make(R.drawable.d_dlwp2);
				Tools.setScaleNode(mwspr);
				mwspr.setScale(1.1f);
				mwspr.setAlpha(125);
				mwspr.autoRelease();
				// Tag 7 marks the dragged ghost of item 2.
				addChild(mwspr, 3, 7);
			}
			else
			{
				if(!ddhActivity.isTeachStage&&!isGamePause)
				{
					isGamePause=true;
					setWaitStart();
					ColorLayer colr = ColorLayer.make(new WYColor4B(0,0,0,125));
					colr.autoRelease();
					addChild(colr, 2, 1);
					
					
					buyItemLayer=new BuyItemLayer(this);
					
					
					buyItemLayer.setPosition(-240*ddhActivity.screen_kx, 0);
					
					MoveTo moto=(MoveTo) MoveTo.make(0.2f, buyItemLayer.getPositionX(), 0,0, 0).autoRelease();
					
					buyItemLayer.runAction(moto);
					
					addChild(buyItemLayer, 3);
				}
			}
	
		}
		else if(item_control_wyrect[2].containsPoint(touchLoc)&&!isGamePause&&!isGameEnd)
		{
			
			// Item 3 is used on tap, not dragged. The icon picks the filled or empty image by the
			// remaining count.
			if(item3_number>0)
			{
				item3_number--;
				item3_atlas.setText(item3_number+"");
				spr_item[2]=Sprite.make(item3_number>0?item_resid[2][1]:item_resid[2][0]);
				
				addSuperSkill(5);
				
			}
			else
			{
				if(!ddhActivity.isTeachStage&&!isGamePause)
				{
					isGamePause=true;
					
					setWaitStart();
					
					ColorLayer colr = ColorLayer.make(new WYColor4B(0,0,0,125));
					colr.autoRelease();
					addChild(colr, 2, 1);
					
					
					buyItemLayer=new BuyItemLayer(this);
					
					
					buyItemLayer.setPosition(-240*ddhActivity.screen_kx, 0);
					
					MoveTo moto=(MoveTo) MoveTo.make(0.2f, buyItemLayer.getPositionX(), 0,0, 0).autoRelease();
					
					buyItemLayer.runAction(moto);
					
					addChild(buyItemLayer, 3);
				}
			}
		
		}
		else
		{
			// touching one of the items flying in the game
			for(int i=0;i<list_item.size();i++)
			{
				ItemSprite mwspr=list_item.get(i);
				WYRect touch_wyrect=WYRect.make(mwspr.getFrameRectRelativeToWorld().minX(), mwspr.getFrameRectRelativeToWorld().minY(), mwspr.getFrameWidht(), mwspr.getFrameHeight());
				if(mwspr.getId()==5&&touch_wyrect.containsPoint(touchLoc))
				{
					
                   // Integer maths heals 35% of max HP. For 2000: 100*2000/100 = 2000, *35 =
                   // 70000, /100 = 700. For 5000 it heals 1750.
                   cur_hp+=100*my_totalHp[my_level]/100*35/100;
                   
                   // HP is clamped to the max for the current level.
                   if(cur_hp>=my_totalHp[my_level])
                   {
                	   cur_hp=my_totalHp[my_level];
                	   
                   }
                   
					monster_layer.removeChild(mwspr, true);
					list_item.remove(i);
					TeachPlayMainLayer.isHaveBanshou=true;
					Sound.playMusicEffect(R.raw.bileimend, MusicSetLayer.isPlayMusicEffect);
					addGameBiLeiAddHp();
					return true;
				}
				else if(mwspr.getId()==6&&touch_wyrect.containsPoint(touchLoc))
				{
					list_item.remove(i);
					monster_layer.removeChild(mwspr, true);
					
					// The first pickup creates the invincibility timer; later pickups reset the
					// same timer.
					if(timeWudi==null)
					{
						timeWudi=new TimeTask(10*1000);
					}
					else
					{
						timeWudi.setTime(0);
					}
					spr_bileiwudi.setVisible(true);
					
					Sound.playMusicEffect(R.raw.wudi, MusicSetLayer.isPlayMusicEffect);
					return true;
				}
			}
			
		
			// While the current bullet type is reloading, touches are consumed without firing.
			if(bul_timeTask[bullet_type]!=null)
			{
				return true;
			}
			if(time_huoyan_limit==null)
			{
				isStartTouch=true;
			}
			if(Ui_control_wyrect[0].containsPoint(touchLoc))
			{
				
				
				
				// A negative count is reset to 0 with a refusal sound, and no shot is fired.
				if(bullet_curNumber[bullet_type]<0)
				{
					bullet_curNumber[bullet_type]=0;
					Sound.playMusicEffect(R.raw.cannotattackbul, MusicSetLayer.isPlayMusicEffect);
					return true;
				}
				
				// The big attack costs no ammo, and neither does tutorial invincible mode from
				// dialog 36 on.
				if(!isAttakc_big)
				{
					if(bullet_type==2)
					{
						// Type 2 only spends ammo when the archer is idle (animation 0), the same
						// condition under which it fires below.
						if(spr_women.getCurrentAnimationIndex()==0&&(!TeachPlayMainLayer.isGameWudimode||TeachPlayMainLayer.dialogIndex<36))
						{
							
							bullet_curNumber[bullet_type]--;
						
						}
					}
					else
					{
						if(!TeachPlayMainLayer.isGameWudimode||TeachPlayMainLayer.dialogIndex<36)
						{
							bullet_curNumber[bullet_type]--;
						}
						
					}
				}
				
				
				isbul_kuangFlash=false;
				setMachineEffectInit();
				
				
				bul_loadingchangeCount=0;
				
				
				// The count goes below zero only when the tap was made at 0. That tap starts the
				// reload instead of firing.
				if(bullet_curNumber[bullet_type]<0&&bul_timeTask[bullet_type]==null)
				{
					// Reload time is 1200 split over the magazine size, in integer division. For a
					// total of 4 it is 300. bullet_totalNumber must not be 0 here.
					long loadtime=1200/bullet_totalNumber[bullet_type];
					
					bul_timeTask[bullet_type]=new TimeTask(loadtime);
					
					isbul_kuangFlash=true;
					
				
					isStartTouch=false;
					
					qu_machine[bullet_type].setVisible(true);
					
					spr_women.setAction(5);
					
					bul_loadingchangeCount=0;
					spr_bul_loading.setVisible(true);
					
				
					
					return true;
				}
				
				spr_women.setArrowActionSpeed(0.1f);
				if(bullet_type==2&&!isAttakc_big)
				{
					if(spr_women.getCurrentAnimationIndex()==0)
					{
						spr_women.setAction(isAttakc_big?6:1);
						spr_women.setIsCanAttack(true);
						
						bul_fashe_sound();
						
					}
				
						
				}
				else if(bullet_type==1&&isAttakc_big)
				{
					
					if(spr_women.getCurrentAnimationIndex()==0)
					{
						spr_women.setAction(6);
						spr_women.setIsCanAttack(true);
						bul_fashe_sound();
					}
						
				}
				else 
				{
					// Switches to 0 first, then to the attack action. The fire sound plays only if
					// the sprite then reports 6 or 1.
					spr_women.setAction(0);
					spr_women.setAction(isAttakc_big?6:1);
					if(spr_women.getCurrentAnimationIndex()==6||spr_women.getCurrentAnimationIndex()==1)
					{
						spr_women.setIsCanAttack(true);
						bul_fashe_sound();
						
					}
						
				}
			
				float endPointx=touchLoc.x;
				float endPointy=touchLoc.y;
				
				// The aim origin is (245,100), scaled to the screen. The angle is atan(dx/dy) in
				// degrees, from -90 to 90, with 0 along +y. For dx=100 and dy=100 it is 45.
				float distanceY=endPointy-100*ddhActivity.screen_ky;
				float distanceX=endPointx-245*ddhActivity.screen_kx;
				
				// In the tutorial, anger is only checked once the tutorial allows it.
				if(!ddhActivity.isTeachStage||TeachPlayMainLayer.isCanAngerCulate)
				{
					
					isCanAnger=(cur_anger_number>=anger_Max);
				}
			
				// Dividing by a zero float would give infinity, or NaN if dx is also 0, so the
				// rotation is kept as is.
				if(distanceY!=0)
				{
					attck_rorate_angel=(float) (180*Math.atan((double)distanceX/distanceY)/Math.PI);
					spr_women.setRotation(attck_rorate_angel);
				}
			}
			
		}
		return true;
	
	}
	
	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		if(isDialog||isGameWin||isInshopfromLoseUi||isGameEnd||isGamePause||super_skill!=null)
		{
			return true;
		}
		WYPoint touchLoc=Director.getInstance().convertToGL(event.getX(),event.getY());
		// While an item ghost exists, the finger drags it and its background instead of aiming.
		if(this.getChild(6)!=null)
		{
			getChild(6).setPosition(touchLoc.x, touchLoc.y);
			spr_moveitem_bg.setPosition(touchLoc.x, touchLoc.y);
			
		}
		else if(this.getChild(7)!=null)
		{
			getChild(7).setPosition(touchLoc.x, touchLoc.y);
			spr_moveitem_bg.setPosition(touchLoc.x, touchLoc.y);
		}
		else if(isCanAnger)
		{
			if(Ui_control_wyrect[0].containsPoint(touchLoc))
			{
			
				float endPointx=touchLoc.x;
				float endPointy=touchLoc.y;
				
				
				float distanceY=endPointy-100*ddhActivity.screen_ky;
				float distanceX=endPointx-245*ddhActivity.screen_kx;
				
				if(distanceY!=0)
				{
					attck_rorate_angel=(float) (180*Math.atan((double)distanceX/distanceY)/Math.PI);
					
				}
				else
				{
					attck_rorate_angel=0;
				}
				
				// The limit works as a latch. Once the angle hits +limit or -limit, it is held
				// there. It is released only when the raw angle comes back strictly inside the
				// range on the same side.
				if(is_angel_limit_max)
				{
					// While latched, attck_rorate_angel holds the raw angle but the sprite keeps
					// its last rotation. The sprite is rotated only in the unlatched branch, so
					// the first move after release turns it.
					if(attck_rorate_angel>0&&attck_rorate_angel<=limit_angel)
					{
						is_angel_limit_max=false;
					}
				}
				else if(is_angel_limit_min)
				{
					if(attck_rorate_angel>=-limit_angel&&attck_rorate_angel<0)
					{
						is_angel_limit_min=false;
					}
				}
				else
				{
					if(attck_rorate_angel>=limit_angel)
					{
						attck_rorate_angel=limit_angel;
						is_angel_limit_max=true;
						
					}
					else if(attck_rorate_angel<=-limit_angel)
					{
						attck_rorate_angel=-limit_angel;
						is_angel_limit_min=true;
					}
					else
					{
						is_angel_limit_max=false;
						is_angel_limit_min=false;
						
						spr_women.setRotation(attck_rorate_angel);
					}
				}
				
			}
		}
	
		return true;
	}
	

	/**
	 * Ticks the big-fire timer while it runs. On expiry it clears anger and the big attack, nulls
	 * the timer and returns true. After that it returns false until a new timer is set.
	 */
	public boolean isHuoYanBigOver() {
		
		if(time_huoyan_limit!=null)
		{
			if(!time_huoyan_limit.isTimeOver())
			{
				time_huoyan_limit.updateTimeRunning();
				
			}
			else
			{
				
				time_huoyan_limit.setTime(0);
			
				isCanAnger=false;
				isAttakc_big=false;
				cur_anger_number=0;
				// anger_Max must be non-zero for this percentage.
				progress_angry.setPercentage(cur_anger_number*100/anger_Max);
				time_huoyan_limit=null;
				
				return true;
			}
			
		}
		return false;
	}

	/**
	 * Drops every texture in the manager, not just this layer's, then stops actions.
	 */
	public void releasGameRes() {
		TextureManager tm = TextureManager.getInstance();
		tm.removeAllTextures();
		stopAllActions(true);
		
		releaseWarPlant();
	}

	/**
	 * Preloads bullet, current map and UI textures so the first draw does not stall.
	 */
	public void loadGameRes()
	{
		for(int i=0;i<bul_res_id_total.length;i++)
		{
			for(int j=0;j<bul_res_id_total[i].length;j++)
			{
				((Texture2D)Texture2D.makePNG(bul_res_id_total[i][j]).autoRelease()).loadTexture();
			}
		}
		
		Texture2D mwtex=(Texture2D)Texture2D.makePNG(map_resid[cur_big_stage]).autoRelease();
		mwtex.loadTexture();
		
		for(int i=0;i<ui_resid.length;i++)
		{
			mwtex=(Texture2D)Texture2D.makePNG(ui_resid[i]).autoRelease();
			mwtex.loadTexture();
		}
		
		
		
	}
	BuyItemLayer buyItemLayer;
	
	public final static int[] ui_resid;
	
	/**
	 * Each key here must match the key and type used in loadgame.
	 */
	public static void saveGame() {
		
		Tools.saveInt("my_level", my_level);
		Tools.saveInt("cur_big_stage", cur_big_stage);
		Tools.saveInt("cur_small_stage", cur_small_stage);
		Tools.saveInt("item1_number", item1_number);
		Tools.saveInt("item2_number", item2_number);
		Tools.saveInt("item3_number", item3_number);
		
		
		Tools.saveInt("cur_blue_crystal", cur_blue_crystal);
		
		for(int i=0;i<arrow_level.length;i++)
		{
			Tools.saveInt("arrow_level"+i, arrow_level[i]);
		}
		
		
		
		for(int i=0;i<ChoiceMapLayer.stage_bigstates.length;i++)
		{
			
			Tools.saveInt("stage_bigstates"+i, ChoiceMapLayer.stage_bigstates[i]);
		}
		
		for(int i=0;i<ChoiceMapLayer.stage_smallstates.length;i++)
		{
			for(int j=0;j<ChoiceMapLayer.stage_smallstates[i].length;j++)
			{
				// Indices are joined as text, so the keys stay distinct only while both indices
				// are below 10. Only element [0] of each entry is stored.
				Tools.saveInt("stage_smallstates"+i+j, ChoiceMapLayer.stage_smallstates[i][j][0]);
			}
		}
		
		Tools.saveBoolean("isTeachStage", ddhActivity.isTeachStage);
	
		Tools.saveBoolean("isShowSpecialBianFu", isShowSpecialBianFu);
		
		Tools.saveBoolean("isCanUse2", ShopWealevelLayer.isCanUse2);
		Tools.saveBoolean("isCanUse3", ShopWealevelLayer.isCanUse3);
		Tools.saveBoolean("isHaveBileiTipsTeach", isHaveBileiTipsTeach);
		
		
		
		for(int i=0;i<bullet_totalNumber.length;i++)
		{
			Tools.saveInt("bullet_totalNumber"+i, bullet_totalNumber[i]);
		}
		
		Tools.saveInt("cur_stage_diamond",cur_stage_diamond);
	
		
		Tools.saveBoolean("isHaveDiamondTips", isHaveDiamondTips);
		
		Tools.saveBoolean("isShowBulXunengTips", isShowBulXunengTips);
		
		Tools.saveInt("cur_day", ddhActivity.cur_day);
		
		Tools.saveInt("isSurviveModeCanOpencode", GameMainMenuLayer.isSurviveModeCanOpencode);
	}

	/**
	 * Defaults apply on the first run or for missing keys; debug builds get larger stock and open
	 * stages.
	 */
	public static void loadgame() {
		
		 my_level=Tools.loadInt("my_level",0);
		
		 cur_big_stage=Tools.loadInt("cur_big_stage", ddhActivity.isDebug?3:0);
		 cur_small_stage=Tools.loadInt("cur_small_stage",ddhActivity.isDebug?6:0);
		 item1_number=Tools.loadInt("item1_number",ddhActivity.isDebug?99:0);
		 item2_number=Tools.loadInt("item2_number",ddhActivity.isDebug?99:0);
		 item3_number=Tools.loadInt("item3_number",ddhActivity.isDebug?99:0);
		 cur_blue_crystal=Tools.loadInt("cur_blue_crystal",ddhActivity.isDebug?200000:2000);
		 
		 for(int i=0;i<arrow_level.length;i++)
		 {
			 arrow_level[i]=Tools.loadInt("arrow_level"+i, 0);
		 }
		
		 
		for(int i=0;i<ChoiceMapLayer.stage_bigstates.length;i++)
		{
			// Stage 0 defaults to 1. Every other stage defaults to -1, or to 1 in debug builds.
			ChoiceMapLayer.stage_bigstates[i]=Tools.loadInt("stage_bigstates"+i, i==0?1:(ddhActivity.isDebug?1:-1));
		}
		
		for(int i=0;i<ChoiceMapLayer.stage_smallstates.length;i++)
		{
			for(int j=0;j<ChoiceMapLayer.stage_smallstates[i].length;j++)
			{
				
				ChoiceMapLayer.stage_smallstates[i][j][0]=Tools.loadInt("stage_smallstates"+i+j, (i==0&&j==0)?1:(ddhActivity.isDebug?1:-1));
			}
		}
		

		ddhActivity.isTeachStage=Tools.loadBoolean("isTeachStage", ddhActivity.isDebug?false:true);
	
		
		isShowSpecialBianFu=Tools.loadBoolean("isShowSpecialBianFu", false);
		
		ShopWealevelLayer.isCanUse2=Tools.loadBoolean("isCanUse2", false);
		ShopWealevelLayer.isCanUse3=Tools.loadBoolean("isCanUse3", false);
		
		isHaveBileiTipsTeach=Tools.loadBoolean("isHaveBileiTipsTeach", false);
	
		for(int i=0;i<bullet_totalNumber.length;i++)
		{
			// The default is the array's current value, so the array must already be filled before
			// this runs.
			bullet_totalNumber[i]=Tools.loadInt("bullet_totalNumber"+i, bullet_totalNumber[i]);
		}
		
		isHaveUpdate=Tools.loadBoolean("isHaveUpdate", false);
		
		ddhActivity.isBuyGameStage=Tools.loadBoolean("isBuyGameStage", false);
	
		for(int i=0;i<ddhActivity.isOpenChoicePerson.length;i++)
		{
			ddhActivity.isOpenChoicePerson[i]=Tools.loadBoolean("isOpenChoicePerson"+i, false);
		}
		
		 cur_stage_diamond=Tools.loadInt("cur_stage_diamond",ddhActivity.isDebug?20:0);
		 
			isHaveDiamondTips=Tools.loadBoolean("isHaveDiamondTips", false);
			
			isShowBulXunengTips=Tools.loadBoolean("isShowBulXunengTips", false);
			
			ddhActivity.cur_day=Tools.loadInt("cur_day", -1);
			
			GameMainMenuLayer.isSurviveModeCanOpencode=Tools.loadInt("isSurviveModeCanOpencode", -1);
			
			ShopWealevelLayer.isFirstTips=Tools.loadBoolean("isFirstTips", false);
			
			ShopWealevelLayer.isSecondTips=Tools.loadBoolean("isSecondTips", false);
	
	}
	

	
	public static boolean isHaveBileiTipsTeach=false;
	
	public static boolean isHaveDiamondTips=false;
	
	public static boolean isShowBulXunengTips=false;
	
	
	@Override
	public void onAFCAnimationFrameChanged(int spritePointer) {
		
	}

	public static TimeTask timeWudi;
	
	
	public static boolean isGamePause;//游戏是否暂停
	
	
	public static boolean isShowSpecialBianFu;


	/**
	 * Sets flags from whichever Bilei sprite just finished: 1 for running, 3 for the body change,
	 * and 5, 6 or 7 for the end of an attack. Nothing here clears the change flags.
	 */
	@Override
	public void onAFCAnimationEnded(int spritePointer) {
	
		for(int i=0;i<mwspr_bilei.length;i++)
		{
			if(mwspr_bilei[i].getCurrentAnimationIndex()==1)//跑
			{
				isBiLeiChange1=true;
			}
			else if(mwspr_bilei[i].getCurrentAnimationIndex()==3)//换身体
			{
				isBiLeiChange2=true;
			}
			else if(mwspr_bilei[i].getCurrentAnimationIndex()==6
					||mwspr_bilei[i].getCurrentAnimationIndex()==7
					||mwspr_bilei[i].getCurrentAnimationIndex()==5)
			{
				isBileiBeAttack=false;//攻击结束
			}
		
		}
	}

	@Override
	public void onPageChanged(int pageControlPointer, int index) {
		
	}

	@Override
	public void onPageClicked(int pageControlPointer, int index) {
		
	}

	@Override
	public void onPagePositionChanged(int pageControlPointer, int pagePointer, float offset) {
		
	}

	@Override
	public boolean onBackButton() {
		// Back is always consumed, so the system back does not leave this layer.
		return true;
	}
	
		float attck_rorate_angel;
	
		
		int cur_anger_number;
		
		public static int cur_big_stage;
		
		
		
	    ProgressTimer progress_angry;
	    
	    int anger_Max;//怒气的最大值
	    
	    float a;
	 
	    AttackArrowSprite spr_women;
	    
	    
	    public final static int[] map_resid;
	    
	    
		
	    
	    public static int bullet_type;	//子弹类型 
	    
	    
	    boolean isAttakc_big;//攻击大招
	    
	   
	    
	    public Layer monster_layer;
	    

	    float limit_angel;//攻击角度限制
	    
	  
	    public AtlasLabel item3_atlas;//复活数量
	    
	    SuperSkillLayer super_skill;
	    
	 
	    TimeTask[] bul_timeTask;//子弹时间间隔
	    
	    QuadParticleSystem[] qu_machine;
	    
	 

	 
	    AuroraSprite[] mwspr_bilei;
	    
	    Sprite spr_bileiwudi;
	    
	
		//按钮的Rect
		WYRect[] item_control_wyrect;
		WYRect[] Ui_control_wyrect;


		Sprite[] spr_item;


	Sprite spr_bul_loading;


public static boolean isBiLeiChange1;
public static boolean isBiLeiChange2;


public static boolean isInshopfromLoseUi;


public static boolean isHaveUpdate;

public boolean isDialog;//是否是对言框

}
