package com.elvario.wy.gameLayer;

import com.elvario.wy.gameactivity.AttackArrowSprite;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.TimeTask;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class PlayMainLayer extends ColorLayer
implements AFCSprite.IAFCSpriteCallback,PageControl.IPageControlCallback
{
	public int choicePlayerindex=0;
	public int temp_choicePlayerindex=0;

	AttackArrowSprite spr_women;
	
	Button zuohuan;
	Button youhuan;
	
	public static int bullet_type;//0,1,2,3;
	public static int[] bullet_totalNumber;
	public static int[] bullet_curNumber;
	
	boolean isShowAttackFlash=false;
	
	boolean isGameWin=false;
	public boolean isDialog=false;
	public static boolean isGamePause;
	
	ProgressTimer progress_monstime;
	Sprite spr_montime_head;
	Sprite spr_bul_loadingkuang0;
	ProgressTimer progress_bultime;
	Sprite spr_bul_loading;
	Sprite spr_monstime;
	ProgressTimer progress_angry;
	TimeTask[] bul_timeTask;
	SuperSkillLayer super_skill;
	MWSprite angerMaxEffect;
	public static int cur_big_stage;

	Sprite spr_bul_loadingkuang_redflash;
	
	public static boolean isCanAnger=false;
	boolean isAttakc_big=false;
	
	/**
	 * Returns the frames for the arrow sprite: 9 for index 0 or 1 and 7 for index 2. Any other
	 * index yields null.
	 */
	public static Texture2D[] getArrowBitmapId(int index)
	{
		Texture2D[] drawid=null;
		switch(index)
		{
			case 0:
				drawid=new Texture2D[9];
				drawid[0]=(Texture2D)Texture2D.makePNG(R.drawable.d_zja1).autoRelease();
				drawid[1]=(Texture2D)Texture2D.makePNG(R.drawable.d_zja2).autoRelease();
				drawid[2]=(Texture2D)Texture2D.makePNG(R.drawable.d_zja3).autoRelease();	
				drawid[3]=(Texture2D)Texture2D.makePNG(R.drawable.d_zja4).autoRelease();	
				drawid[4]=(Texture2D)Texture2D.makePNG(R.drawable.d_zja5).autoRelease();	
				drawid[5]=(Texture2D)Texture2D.makePNG(R.drawable.d_zja6).autoRelease();	
				drawid[6]=(Texture2D)Texture2D.makePNG(R.drawable.d_zja7).autoRelease();
				drawid[7]=(Texture2D)Texture2D.makePNG(R.drawable.d_zja8).autoRelease();
				drawid[8]=(Texture2D)Texture2D.makePNG(R.drawable.d_zja9).autoRelease();
			break;
			case 1:
				drawid=new Texture2D[9];
				drawid[0]=(Texture2D)Texture2D.makePNG(R.drawable.d_zjb1).autoRelease();
				drawid[1]=(Texture2D)Texture2D.makePNG(R.drawable.d_zjb2).autoRelease();
				drawid[2]=(Texture2D)Texture2D.makePNG(R.drawable.d_zjb3).autoRelease();	
				drawid[3]=(Texture2D)Texture2D.makePNG(R.drawable.d_zjb4).autoRelease();	
				drawid[4]=(Texture2D)Texture2D.makePNG(R.drawable.d_zjb5).autoRelease();	
				drawid[5]=(Texture2D)Texture2D.makePNG(R.drawable.d_zjb6).autoRelease();	
				drawid[6]=(Texture2D)Texture2D.makePNG(R.drawable.d_zjb7).autoRelease();
				drawid[7]=(Texture2D)Texture2D.makePNG(R.drawable.d_zjb8).autoRelease();
				drawid[8]=(Texture2D)Texture2D.makePNG(R.drawable.d_zjb9).autoRelease();
			break;
			case 2:
				drawid=new Texture2D[7];
				drawid[0]=(Texture2D)Texture2D.makePNG(R.drawable.d_zjc1).autoRelease();
				drawid[1]=(Texture2D)Texture2D.makePNG(R.drawable.d_zjc2).autoRelease();
				drawid[2]=(Texture2D)Texture2D.makePNG(R.drawable.d_zjc3).autoRelease();	
				drawid[3]=(Texture2D)Texture2D.makePNG(R.drawable.d_zjc4).autoRelease();	
				drawid[4]=(Texture2D)Texture2D.makePNG(R.drawable.d_zjc5).autoRelease();	
				drawid[5]=(Texture2D)Texture2D.makePNG(R.drawable.d_zjc6).autoRelease();	
				drawid[6]=(Texture2D)Texture2D.makePNG(R.drawable.d_zjc7).autoRelease();
			break;
		}
		return drawid;
	}
	
	public int getControlHeadId(int index)
	{
		int drawid=-1;
		
		return drawid;		
	}
	/**
	 * The shooter always starts as index 0, and bullet_type is reset to match it.
	 */
	public void loadPersonUI()
	{
		//人物动画
		int firstId=0;
		int zipid=getArrowId(firstId);
		Texture2D[]	 textures=getArrowBitmapId(firstId);
		spr_women=new AttackArrowSprite(zipid,0,textures);
		spr_women.updateSpriteAction();
		Tools.setScaleNode(spr_women);
		Tools.setScaleNodePosition(spr_women, 240, 760);
		spr_women.setAnchorY(0.3f);
		addChild(spr_women,2);	
		
		bullet_type=0;
	}
	public void dozuo()
	{	
		// Both buttons are bound by the method name strings "dozuo" and "doyou", so renaming
		// either method breaks its button. Left steps through 0 to 2 to 1 to 0, and right steps
		// the other way. No switch happens during a big attack, after a win, while a dialog is up,
		// while paused or while a super skill is open.
		if(!isAttakc_big&&!isGameWin&&!isDialog&&!isGamePause&&!isCannotChangePerson()&&super_skill==null)
		{
			if(ddhActivity.isTeachStage)
			{
				if(choicePlayerindex==0)
				{
					maincontrol2();
				}else if(choicePlayerindex==1)
				{
					maincontrol0();
				}else if(choicePlayerindex==2)
				{
					maincontrol1();
				}
			}else
			{
				// Outside the teaching stage, index 2 is reachable from 0 only once cur_big_stage
				// is above 1.
				if(choicePlayerindex==0&&cur_big_stage>1)
				{
					maincontrol2();
				}else if(choicePlayerindex==1)
				{
					maincontrol0();
				}else if(choicePlayerindex==2)
				{
					maincontrol1();
				}
			}
			
		}
	}
	public void doyou()
	{
		if(!isAttakc_big&&!isGameWin&&!isDialog&&!isGamePause&&!isCannotChangePerson()&&super_skill==null)
		{
			if(ddhActivity.isTeachStage)
			{
				if(choicePlayerindex==0)
				{
					maincontrol1();
				}else if(choicePlayerindex==1)
				{
					maincontrol2();
				}else if(choicePlayerindex==2)
				{
					maincontrol0();
				}
			}else
			{
				// Index 1 needs cur_big_stage above 0 and index 2 needs it above 1. The teaching
				// stage skips both checks.
				if(choicePlayerindex==0&&cur_big_stage>0)
				{
					maincontrol1();
				}else if(choicePlayerindex==1&&cur_big_stage>1)
				{
					maincontrol2();
				}else if(choicePlayerindex==2)
				{
					maincontrol0();
				}

			}
			
		}
	}
	
	/**
	 * Builds the play HUD. The person sprite is loaded first, and the higher z values (4 and 5)
	 * keep the buttons and icons drawn above it.
	 */
	public void loadArrowUI()
	{
		loadPersonUI();
			
		//换人按钮
		zuohuan=Button.make(R.drawable.dy_zuo1, R.drawable.dy_zuo1, this, "dozuo");
		Tools.setScaleNode(zuohuan);
		Tools.setScaleNodePosition(zuohuan, 122, 746);
		addChild(zuohuan,4);	
		zuohuan.setClickScale(0.8f);
		youhuan=Button.make(R.drawable.dy_you1, R.drawable.dy_you1, this, "doyou");
		Tools.setScaleNode(youhuan);
		Tools.setScaleNodePosition(youhuan, 353, 746);
		addChild(youhuan,4);	
		youhuan.setClickScale(0.8f);
		//------------------------------------------
		//怒气
		Sprite spr_angry1=Sprite.make(R.drawable.dy_nuqidi);
		Tools.setScaleNode(spr_angry1);
		Tools.setScaleNodePosition(spr_angry1, 440, 653);
		addChild(spr_angry1,3);	
		
		progress_angry=ProgressTimer.make(R.drawable.dy_nuqitiao);
		Tools.setScaleNode(progress_angry);
		progress_angry.setStyle(5);
		Tools.setScaleNodePosition(progress_angry, 440, 625);
		// The anger bar starts empty, while the reload bar below starts full.
		progress_angry.setPercentage(0);
		addChild(progress_angry,4);
		
		Sprite dyren=Sprite.make(R.drawable.dy_ren);
		Tools.setScaleNode(dyren);
		Tools.setScaleNodePosition(dyren, 440, 729);
		addChild(dyren,5);	
		
		// monster wave progress, hidden in survive mode and in the teaching stage
		spr_monstime=Sprite.make(R.drawable.dy_di);
		Tools.setScaleNode(spr_monstime);
		Tools.setScaleNodePosition(spr_monstime, 224, 42);
		addChild(spr_monstime,2);
		// The same visibility test is repeated for the bar and its head marker so all three parts
		// of the wave display hide together.
		if(GameMainMenuLayer.isSurviveMode||ddhActivity.isTeachStage)
		{
			spr_monstime.setVisible(false);
		}
		
		progress_monstime=ProgressTimer.make(R.drawable.dy_jindutiao);
		Tools.setScaleNode(progress_monstime);
		progress_monstime.setStyle(3);
		Tools.setScaleNodePosition(progress_monstime, 224, 42);
		progress_monstime.setPercentage(0);
		addChild(progress_monstime,3);
		if(GameMainMenuLayer.isSurviveMode||ddhActivity.isTeachStage)
		{
			progress_monstime.setVisible(false);
		}
		
		spr_montime_head=Sprite.make(R.drawable.dy_gensui);
		Tools.setScaleNode(spr_montime_head);
		Tools.setScaleNodePosition(spr_montime_head, 116, 59);
		addChild(spr_montime_head,4);
		if(GameMainMenuLayer.isSurviveMode||ddhActivity.isTeachStage)
		{
			spr_montime_head.setVisible(false);
		}
		
		//怒气最大效果
		angerMaxEffect=MWSprite.make(R.raw.nengliang, 0, (Texture2D) Texture2D.makePNG(R.drawable.nengliang).autoRelease());
		Tools.setScaleNode(angerMaxEffect);	
		Tools.setScaleNodePosition(angerMaxEffect, 400,735);
		addChild(angerMaxEffect,5);
		// The effect loops without end once shown (loop count -1). It starts hidden and reports to
		// this layer through the sprite callback.
		angerMaxEffect.setVisible(false);
		angerMaxEffect.setUnitInterval(0.1f);
		angerMaxEffect.setLoopCount(-1);
		angerMaxEffect.setIgnoreFrameOffset(true);
		angerMaxEffect.setAFCSpriteCallback(this);
		angerMaxEffect.setDebugDrawCollisionRect(true);
		
		spr_bul_loadingkuang0=Sprite.make(R.drawable.dy_kuang);
		Tools.setScaleNode(spr_bul_loadingkuang0);
		Tools.setScaleNodePosition(spr_bul_loadingkuang0, 240,785);
		addChild(spr_bul_loadingkuang0,2);	
		
		progress_bultime=ProgressTimer.make(R.drawable.dy_tiao);
		Tools.setScaleNode(progress_bultime);
		progress_bultime.setStyle(3);
		Tools.setScaleNodePosition(progress_bultime, 240,785);
		progress_bultime.setPercentage(100);
		addChild(progress_bultime,4);
		
    	spr_bul_loadingkuang_redflash=Sprite.make(R.drawable.bul_red);
        Tools.setScaleNode(spr_bul_loadingkuang_redflash);
        Tools.setScaleNodePosition(spr_bul_loadingkuang_redflash, 245,780);        
        addChild(spr_bul_loadingkuang_redflash,4);  
        // The red flash overlays the reload frame and stays hidden until it is needed.
        spr_bul_loadingkuang_redflash.setVisible(false);
		
		spr_bul_loading=Sprite.make(R.drawable.reloading);
		Tools.setScaleNode(spr_bul_loading);
		Tools.setScaleNodePosition(spr_bul_loading, 240,540);
		addChild(spr_bul_loading,2);
		
		spr_bul_loading.setVisible(false);


	}
	
	/**
	 * Blocks switching only while a big attack runs with anger available and bullet type 0, 1 or
	 * 2. Type 3 never blocks.
	 */
	public boolean isCannotChangePerson()
	{
		return (PlayMainLayer.bullet_type==1||PlayMainLayer.bullet_type==2||PlayMainLayer.bullet_type==0)&&PlayMainLayer.isCanAnger&&isAttakc_big;
	}
	
	/**
	 * Starts a reload timer for one bullet type, but only when that type's count is zero and no
	 * timer is already held. A null slot means no reload is running. The period shrinks as
	 * capacity grows, for example a total of 6 gives 1200/6 = 200. The total for the type must be
	 * nonzero.
	 */
	public void updateBulChangeforInrease(int type)
	{
		int bul_number=bullet_curNumber[type];	
		if(bul_number==0&&bul_timeTask[type]==null)
		{
			bul_timeTask[type]=new TimeTask(1200/bullet_totalNumber[type]);
		}
	}
	
	public void maincontrol0()
	{
		if(!isAttakc_big&&!isGameWin&&!isDialog&&!isGamePause)
		{			
			// The old index is saved before the overwrite, so the next comparison sees a real
			// change. Pressing the current character again does nothing.
			temp_choicePlayerindex=choicePlayerindex;
			choicePlayerindex=0;
			if(choicePlayerindex!=temp_choicePlayerindex&&!isCannotChangePerson()&&super_skill==null)
			{
				Sound.playMusicEffect(R.raw.bt_common,MusicSetLayer.isPlayMusicEffect);
				setMachineEffectInit();
				// With a single entry in list_intes the bullet type stays as it is; only the index
				// moves.
				if(ShopWealevelLayer.list_intes.size()!=1)
				{
					bullet_type=0;
					isShowAttackFlash=true;
				}
				// With three entries this switch refreshes the timers of types 1 and 2 only, while
				// the other two switches refresh all three.
				if(ShopWealevelLayer.list_intes.size()==3)
				{
					updateBulChangeforInrease(1);
					updateBulChangeforInrease(2);
				}else if(ShopWealevelLayer.list_intes.size()==2)
				{
					updateBulChangeforInrease(0);
					updateBulChangeforInrease(1);
				}
			}
		}
	}
	
	public void maincontrol1()
	{
		if(!isAttakc_big&&!isGameWin&&!isDialog&&!isGamePause)
		{		
			temp_choicePlayerindex=choicePlayerindex;
			choicePlayerindex=1;
			
			if(choicePlayerindex!=temp_choicePlayerindex&&!isCannotChangePerson()&&super_skill==null)
			{
			
				Sound.playMusicEffect(R.raw.bt_common,MusicSetLayer.isPlayMusicEffect);
				setMachineEffectInit();
				if(ShopWealevelLayer.list_intes.size()!=1)
				{
					bullet_type=1;
					isShowAttackFlash=true;
				}
				if(ShopWealevelLayer.list_intes.size()==3)
				{
					updateBulChangeforInrease(0);
					updateBulChangeforInrease(1);
					updateBulChangeforInrease(2);
				}else if(ShopWealevelLayer.list_intes.size()==2)
				{
					updateBulChangeforInrease(0);
					updateBulChangeforInrease(1);
				}
			}
		}
	}
	
	public void maincontrol2()
	{
		if(!isAttakc_big&&!isGameWin&&!isDialog&&!isGamePause)
		{			
			temp_choicePlayerindex=choicePlayerindex;
			choicePlayerindex=2;
			if(choicePlayerindex!=temp_choicePlayerindex&&!isCannotChangePerson()&&super_skill==null)
			{
				Sound.playMusicEffect(R.raw.bt_common,MusicSetLayer.isPlayMusicEffect);
				setMachineEffectInit();
				if(ShopWealevelLayer.list_intes.size()!=1)
				{
					bullet_type=2;
					isShowAttackFlash=true;
				}
				if(ShopWealevelLayer.list_intes.size()==3)
				{
					updateBulChangeforInrease(0);
					updateBulChangeforInrease(1);
					updateBulChangeforInrease(2);
				}else if(ShopWealevelLayer.list_intes.size()==2)
				{
					updateBulChangeforInrease(0);
					updateBulChangeforInrease(1);
				}
			}
			
		}
	}

}
