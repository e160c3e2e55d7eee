/*
 * Builds the chapter and stage selection screen as a WiYun Layer: a background, four chapter
 * buttons whose images follow the static unlock states, and, for each chapter, a book frame, a
 * title and a set of stage buttons that all start hidden. Buttons are bound to handlers by method
 * name strings ("update"+i, "bt_second"+i+j), so those handlers must keep their exact names. A
 * chapter press opens that chapter's panel through updateForALl, and a stage press lets
 * gotoNextScene choose between entering the shop and showing a locked tip. Scene changes are
 * deferred: handlers set sliang and sprliang_Type_index, and update, run every frame through
 * tar_action, acts a few ticks later. In the tutorial, loadTeach adds a dialog overlay that
 * dialogdoing and update0 step through, while isInDialogMode blocks the other buttons.
 */
package com.elvario.wy.gameLayer;

import android.view.MotionEvent;

import com.elvario.wy.gameScene.GameMainMenuScene;
import com.elvario.wy.gameScene.GameShopScene;
import com.elvario.wy.gameScene.LoadingScene;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.afcanim.AuroraSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

/*
 * 选择关卡
 */
public class ChoiceMapLayer extends Layer{
	
	Sprite spr_bg,spr_tips,spr_diakuang,spr_head,spr_tips_kuang;
	/**
	 * Values kept in stage_bigstates: -1 locked, 1 in progress, 2 finished. getMapResid maps each
	 * to one image table, and update0 to update3 test only for -1.
	 */
	public static final int big_stage_state_unopen=-1;
	public static final int big_stage_state_doing=1;
	public static final int big_stage_state_all=2;
	/**
	 * Design-space positions of the four chapter buttons, indexed by chapter. The constructor's
	 * loops run over this length (4), so the five-entry image tables below are read only at
	 * indexes 0 to 3.
	 */
	public static final float[][] map_position={
		{234,105},
		{234,276},
		{234,492},
		{234,670}
		
	};
	/**
	 * Positions of the chapter title sprites (mzlook), indexed by chapter.
	 */
	public static final float[][] mz_position={
		{350,75},
		{350,232},
		{350,390},
		{350,440}
		
	};
	/**
	 * Positions of the book frame sprites (smlook), indexed by chapter.
	 */
	public static final float[][] smlook_position={
		{335,160},
		{335,317},
		{335,474},
		{335,605},
		
	};
	public static final float[][] bigmap_name_position={
		{150,240},
		{332,347},
		{335,598},
		{207,478}
	};
	/**
	 * Chapter button images for state 2. map_doing_resid is used for state 1 and map_notopen_resid
	 * for state -1.
	 */
	public final static int[] map_all_resid={
		R.drawable.dm_1_1,
		R.drawable.dm_2_2,
		R.drawable.dm_3_2,
		R.drawable.dm_4_2,
	};
	public final static int[] map_doing_resid={
		R.drawable.dm_1,
		R.drawable.dm_2_1,
		R.drawable.dm_3_1,
		R.drawable.dm_4_1,
		R.drawable.dm_4_1,
	};
	public final static int[] map_notopen_resid={
		R.drawable.dm_1,
		R.drawable.dm_2,
		R.drawable.dm_3,
		R.drawable.dm_4,
		R.drawable.dm_4,
	};
	/**
	 * 记录所有大关卡的状态
	 */
	public static int[] stage_bigstates={1,-1,-1,-1};
	/**
	 * 记录所有关卡的状态 1开启
	 */
	public static int[][][] stage_smallstates={
		{{1},{-1},{-1},{-1}},
		{{-1},{-1},{-1},{-1}},
		{{-1},{-1},{-1},{-1}},
		{{-1},{-1},{-1},{-1},{-1},{-1},{-1}},
	};
	/**
	 * Tutorial highlight and two hint sprites, created only in loadTeach; they are touched only on
	 * paths guarded by ddhActivity.isTeachStage.
	 */
	Sprite huangt,huangzi1,huangzi2;
	/**
	 * Allocated by updateForALl with one slot per stage of the opened chapter; until then
	 * updateMapNameKuangEffect returns at once.
	 */
	boolean[] isShow;
	/**
	 * Textures that releasTeachRes removes from the TextureManager.
	 */
	public final static int[] teachid={
		R.drawable.shouzhi,
	};
	/**
	 * Title image per chapter, shown by mzlook[i].
	 */
	public final static int[] name_id={ 
		R.drawable.dm_m1,
		R.drawable.dm_m2,
		R.drawable.dm_m3,
		R.drawable.dm_m4
	};
	/**
	 * Normal images of the stage buttons as [chapter][stage]. Row lengths 4, 4, 4 and 7 decide how
	 * many stage buttons each chapter gets; the constructor builds only four chapters, so the
	 * trailing empty row is never read.
	 */
	public final static int[][] map_NameresId0={ 
		//第一章节地图
		{ 
			R.drawable.dm_anniu1,
			R.drawable.dm_anniu2,
			R.drawable.dm_anniu3,
			R.drawable.dm_anniu4,
		},
		//第二章节地图
		{ 
			R.drawable.dm_anniu1,
			R.drawable.dm_anniu2,
			R.drawable.dm_anniu3,
			R.drawable.dm_anniu4,
		},
		//第三章节地图
		{ 
			R.drawable.dm_anniu1,
			R.drawable.dm_anniu2,
			R.drawable.dm_anniu3,
			R.drawable.dm_anniu4,
		},
		//第四章节地图
		{ 
			R.drawable.dm_anniu1,
			R.drawable.dm_anniu2,
			R.drawable.dm_anniu3,
			R.drawable.dm_anniu4,
			R.drawable.anniu5,
			R.drawable.anniu6,
			R.drawable.anniu7,
		},
		//testmap
		{ 
		},
	};
	/**
	 * Pressed images, read with the same [chapter][stage] indexes as map_NameresId0, so rows 0 to
	 * 3 must keep the same lengths.
	 */
	public final static int[][] map_NameresId1={ 
		{ 
			//第一章节地图
			R.drawable.dm_anniu1_1,
			R.drawable.dm_anniu2_1,
			R.drawable.dm_anniu3_1,
			R.drawable.dm_anniu4_1,
		},
		//第二章节地图
		{ 
			R.drawable.dm_anniu1_1,
			R.drawable.dm_anniu2_1,
			R.drawable.dm_anniu3_1,
			R.drawable.dm_anniu4_1,
		},
		//第三章节地图
		{ 
			R.drawable.dm_anniu1_1,
			R.drawable.dm_anniu2_1,
			R.drawable.dm_anniu3_1,
			R.drawable.dm_anniu4_1,
		},
		//第四章节地图
		{
			R.drawable.dm_anniu1_1,
			R.drawable.dm_anniu2_1,
			R.drawable.dm_anniu3_1,
			R.drawable.dm_anniu4_1,
			R.drawable.anniu5_1,
			R.drawable.anniu6_1,
			R.drawable.anniu7_1,
		},
	};
	/**
	 * Stage button positions as [chapter][stage]; each row's length must match the same row of
	 * map_NameresId0.
	 */
	public final static float[][][] mapQuan={
		{
			{305,135},
			{395,135},
			{305,220},
			{395,   220},
		},
		{
			{305,292},
			{395,292},
			{305,377},
			{395,   377},
		},
		{
			{305,449},
			{395,449},
			{305,534},
			{395,534},
		},
		{
			{305,505},
			{395,505},
			{305,590},
			{395,590},
			{305,675},
			{395,675},
			{305,755},
		},
	};
	public final static float[][][] mapline_position={
		{
			{234,186},
			{174,386},
			{84,345},
		},
		{
			{240.5f,157.5f},
			{197,354},
			{277.5f,486.5f},
			{357,566},
		},
		{
			{369.5f,407.5f},
			{244.5f,461.5f},
			{200.5f,555},
			{227,681},
		},
		{
			{195,311},
			{293,391},
			{361,468},
			{266,543},
			{250,613},
			{86,652},
			{118,417},
		},
	};
	public final static float[][][] mapsecond_kuang_position={
		//第一幅
		{
			{341,217f},
			{278,454},
			{118,534},
		},
		//第二幅
		{
			{137.5f,137f},
			{133.5f,300},
			{173.5f,492},
			{248.5f,630},
		},
		//第三幅
		{
			{361.5f,269f},
			{195.5f,385},
			{144.5f,506},
			{134.5f,657},
		},
		//第四幅
		{
			{241,236},
			{337,330},
			{392,420},
			{355,548},
			{290,675},
			{131,736},
			{97,312},
		},
	};
	
	/**
	 * Handed to GameShopScene when a delayed action of type 1 fires.
	 */
	PlayMainLayer playLayer;
	/**
	 * Stage buttons as [chapter][stage], built in the constructor and shown only for the chapter
	 * that updateForALl opens.
	 */
	Button [][]spr_mapkuang;
	Button[] bt_map=new Button[4];
	Label lab_dia;
	/**
	 * Counts update ticks while sliang is set. The test is >10, so the action fires on the 11th
	 * tick and the count goes back to 0.
	 */
	int flash_timeCount;
	/**
	 * Scheduled in the constructor, it calls updateAction every frame with the frame time. It is
	 * unscheduled before each scene replacement so the handler stops running.
	 */
	TargetSelector tar_action=new TargetSelector( this, "updateAction(float)", new Object[]{0.0f} );
	/**
	 * Value 3 closes the open chapter panel. update resets the value to 0 after acting, and
	 * update0 to update3 set it to 3.
	 */
	int sprliang_Type_index;//0是进入主界面 1是进入商店 2是提示关卡未开启
	/**
	 * Set by button handlers to start the delayed action picked by sprliang_Type_index.
	 */
	boolean sliang;
	
	/**
	 * Current tutorial step and index into dia_teach. It is 0 at load, and dialogdoing raises it
	 * by one per press.
	 */
	int dia_index;
	Button bt_dig; 
	float scaleMax=1.5f;
	float[] array_scale={0,0.5f,0.8f,1.0f,1.6f,1.5f};
	float[] array_alpha={0,50,100,125,200,255};
	int change_index;
	int change_count;
	Sprite[] smlook=new Sprite[4];
	Sprite[] mzlook=new Sprite[4];
	/**
	 * Tutorial hand animation, created only by loadTeach; update and backgame check for null
	 * because of that.
	 */
	AuroraSprite spr_hand;
	public ChoiceMapLayer(){
		//加了背景
		Texture2D tex2d_bg=Texture2D.makePNG(R.drawable.du_beijing);
		tex2d_bg.autoRelease();
		spr_bg= Sprite.make(tex2d_bg);
		Tools.setScaleNode(spr_bg);
		Tools.setScaleNodePosition(spr_bg, 240, 400);
		addChild(spr_bg);
		//选择地图词条
		for (int i=0;i<map_position.length;i++) {
			// Button i calls update0 to update3. Its image is chosen once here from
			// stage_bigstates, so a state change while the layer is open does not change the
			// image.
			bt_map[i]=Button.make(getMapResid(i, stage_bigstates[i]), 0	,				
				this,"update"+i);
			Tools.setScaleNode(bt_map[i]);
			Tools.setScaleNodePosition(bt_map[i],
					map_position[i][0], map_position[i][1]);
			addChild(bt_map[i]);
		}
		//加载四本书
		for (int i=0;i<map_position.length;i++) {
			 // The last chapter, which has seven stage buttons, gets a different frame image from
			 // the other three.
			 smlook[i]=Sprite.make((i==(map_position.length-1))?
					 R.drawable.dm_kuang_2:R.drawable.dm_kuang);
			Tools.setScaleNode(smlook[i]);
			Tools.setScaleNodePosition(smlook[i],
					smlook_position[i][0], smlook_position[i][1]);
			addChild(smlook[i]);
			smlook[i].setVisible(false);
		}
		//设置标题
		for (int i=0;i<map_position.length;i++) {
			mzlook[i]=Sprite.make(name_id[i]);
			Tools.setScaleNode(mzlook[i]);
			Tools.setScaleNodePosition(mzlook[i],
					mz_position[i][0], mz_position[i][1]);
			addChild(mzlook[i]);
			mzlook[i].setVisible(false);
		}
		//加载这四本书词条
		spr_mapkuang=new Button[4][];
		// Builds one button per entry of map_NameresId0[i]. The callback name joins both indexes,
		// e.g. i=3, j=6 gives bt_second36.
		for (int i=0;i<spr_mapkuang.length;i++) {
			spr_mapkuang[i]=new Button[map_NameresId0[i].length];
			for (int j=0;j<spr_mapkuang[i].length;j++) {
				spr_mapkuang[i][j]=Button.make(map_NameresId0[i][j], 
						map_NameresId1[i][j], this, "bt_second"+i+j);
				spr_mapkuang[i][j].setClickScale(0.5f);
				Tools.setScaleNode(spr_mapkuang[i][j]);
				Tools.setScaleNodePosition(spr_mapkuang[i][j],
						mapQuan[i][j][0],mapQuan[i][j][1]);
				spr_mapkuang[i][j].setVisible(false);
				addChild(spr_mapkuang[i][j]);
				spr_mapkuang[i][j].setTouchPriority(Integer.MAX_VALUE);
			}	
		}
		// No back button is added in the tutorial; backgame also ignores presses while
		// isTeachStage is set.
		if(!ddhActivity.isTeachStage){
			Button bt_back=Button.make(R.drawable.du_fanhui1, 
					R.drawable.du_fanhui2,this,"backgame");
			Tools.setScaleNode(bt_back);
			Tools.setScaleNodePosition(bt_back, 74, 767);
			bt_back.setClickScale(0.5f);
			bt_back.setTouchPriority(Integer.MAX_VALUE);
			addChild(bt_back);
		}
		schedule(tar_action);
		//中场教学
		if(ddhActivity.isTeachStage){ //教学阶段
			// Adds the dialog overlay and sets isInDialogMode, so chapter, stage and back presses
			// are ignored until dialogdoing clears it.
			loadTeach();
		}
		
		setTouchEnabled(true);
		Sound.stopMusicBg();
		Sound.playMusicBg(R.raw.shopbg, MusicSetLayer.isPlayMusicbg);
		autoRelease(true);
		Tools.printTex2dNUmber();
	}
	/**
	 * Picks the chapter image for a state, e.g. (1, -1) gives dm_2 and (0, 1) gives dm_1. A state
	 * other than -1, 1 or 2 returns -1.
	 */
	public int getMapResid(int bigIndex,int states){
		int resid=-1;
		if(states==big_stage_state_unopen){
			resid=map_notopen_resid[bigIndex];
		}
		else if(states==big_stage_state_doing){
			resid=map_doing_resid[bigIndex];
		}
		else if(states==big_stage_state_all){
			resid=map_all_resid[bigIndex];
		}
		return resid;
	}
	/**
	 * Ignores samllIndex's state argument and always returns the normal (unpressed) image.
	 */
	public int getMapNameResid(int bigindex,int samllIndex,int states){
		return map_NameresId0[bigindex][samllIndex];
	}
	/**
	 * Called every frame from updateAction; beyond the null check it does nothing.
	 */
	public void updateMapNameKuangEffect(){
		if(isShow==null){
			return ;
		}
		
	}
	/**
	 * Z orders: the dim ColorLayer sits at 3 with tag 1, below the head (4), the dialog frame (5)
	 * and the text, highlights and continue button (6). Tag 1 is how dialogdoing finds and removes
	 * the layer.
	 */
	public void loadTeach(){
		Director.getInstance().getWindowSize();
		spr_diakuang=Sprite.make(R.drawable.dx_kuang1_1);
		Tools.setScaleNode(spr_diakuang);
		spr_diakuang.setAnchorX(0);
		spr_diakuang.setAnchorY(0);
		spr_diakuang.setPosition(0,0);
		addChild(spr_diakuang,5);
		spr_head=Sprite.make(R.drawable.dx_ren3_3);
		Tools.setScaleNode(spr_head);
		Tools.setScaleNodePosition(spr_head, 90, 595);
		addChild(spr_head,4);	
		spr_hand=AuroraSprite.make(R.raw.shouzi,0,
				(Texture2D)Texture2D.makePNG(R.drawable.shouzhi).autoRelease());
		spr_hand.setUnitInterval(0.1f);
		spr_hand.setLoopCount(-1);
		spr_hand.setIgnoreFrameOffset(true);
		spr_hand.setDebugDrawCollisionRect(true); 
		Tools.setScaleNode(spr_hand);
		// Placed with the screen scale factors directly rather than through
		// Tools.setScaleNodePosition.
		spr_hand.setPosition(180*ddhActivity.screen_kx, 500*ddhActivity.screen_ky);
		addChild(spr_hand);
		spr_hand.setVisible(false);
		spr_hand.autoRelease();
		huangt=Sprite.make(R.drawable.dx_huangs);
		Tools.setScaleNode(huangt);
		Tools.setScaleNodePosition(huangt, 178, 191);
		huangt.autoRelease();
		addChild(huangt,6);
		huangt.setVisible(false);
		huangzi1=Sprite.make(R.drawable.dx_dianjixz);
		Tools.setScaleNode(huangzi1);
		Tools.setScaleNodePosition(huangzi1, 178, 305);
		huangzi1.autoRelease();
		addChild(huangzi1,6);
		huangzi1.setVisible(false); 
		huangzi2=Sprite.make(R.drawable.dx_dianjijr);
		Tools.setScaleNode(huangzi2);
		Tools.setScaleNodePosition(huangzi2, 360, 322);
		huangzi2.autoRelease();
		addChild(huangzi2,6);
		huangzi2.setVisible(false);
		// The dialog opens with dia_teach[0], since dia_index is still 0 here.
		lab_dia=Label.make(dia_teach[dia_index], 22, 0);
		lab_dia.setColor(new WYColor3B(0,0,0));
		lab_dia.setAnchorX(0);
		lab_dia.setLineWidth(500*ddhActivity.screen_kx);
		lab_dia.setAlignment(0);
		Tools.setScaleNode(lab_dia);
		Tools.setScaleNodePosition(lab_dia, 40, 710);
		addChild(lab_dia,6);
		bt_dig=Button.make(R.drawable.dx_jixu1, R.drawable.dx_jixu2, 
				this, "dialogdoing");
		Tools.setScaleNode(bt_dig);
		Tools.setScaleNodePosition(bt_dig, 390, 750);
		addChild(bt_dig,6);
		ColorLayer colr=ColorLayer.make(new WYColor4B(0,0,0,125));
		addChild(colr,3,1);
		isInDialogMode=true;
	}
	/**
	 * Tutorial lines. update0 shows index 1 after the first continue press; dia_index reaching 2
	 * reads nothing further.
	 */
	public final static String[] dia_teach={
		"第一个目标是码头，做好准备。",
		"寂静码头是人类的第一条防线，点击开始战斗！",
	};
	/**
	 * Removes only the textures listed in teachid from the shared TextureManager.
	 */
	public void releasTeachRes(){
		TextureManager tm=TextureManager.getInstance();
		for(int i=0;i<teachid.length;i++){
			tm.removeTexture(teachid[i]);
		}
	}
	/*
	 * loadingscene
	 */
	public void loadingIntoSprecialStage(){
		// Order matters: textures are dropped, the loading statics are reset to start values, and
		// the frame callback is stopped before the scene is replaced.
		releasGame();
		LoadingLayer.loadingTime=0;
		LoadingLayer.progress=0;
		unschedule(tar_action);
		LoadingLayer.loadingStates=0;
		Director.getInstance().replaceScene(new LoadingScene());
	} 
	/**
	 * First press (dia_index 0 to 1) shows huangt and huangzi1; the press after update0 reopens
	 * the dialog (1 to 2) shows huangt and huangzi2. Each press hides the dialog, clears dialog
	 * mode and removes the tag-1 dim layer.
	 */
	public void dialogdoing(){
		Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
		dia_index++;
		spr_hand.setVisible(false);
		if(ddhActivity.isTeachStage){ 
			if(dia_index==1){
				huangt.setVisible(true);
				huangzi1.setVisible(true);
			}
			else if(dia_index==2){
				huangt.setVisible(true);
				huangzi2.setVisible(true);
			}
		}
		lab_dia.setVisible(false);
		bt_dig.setVisible(false);
		spr_diakuang.setVisible(false);
		spr_head.setVisible(false);
		bt_dig.setEnabled(false);
		isInDialogMode=false;
		// Removes the dim layer added with tag 1 by loadTeach or update0.
		removeChild(getChild(1), true);
	}
	
	/**
	 * Runs every frame through updateAction. It drives the hand animation, the delayed action and
	 * the locked-tip timer.
	 */
	public void update(float dt){
		if(spr_hand!=null)
			spr_hand.tick(dt);
		if(sliang){
			flash_timeCount++;
			if(flash_timeCount>10){
				sliang=false;
				flash_timeCount=0;
				// Type 0 is what backgame triggers when no chapter panel was opened since the last
				// action: textures are freed and the main menu replaces this scene.
				if(sprliang_Type_index==0){
					releasGame();
					unschedule(tar_action);
					Director.getInstance().replaceScene(new GameMainMenuScene());
				}
				else if(sprliang_Type_index==1){
					// Type 1 comes from gotoNextScene after an unlocked stage press; textures were
					// already released there.
					unschedule(tar_action);
					Director.getInstance().replaceScene(
							new GameShopScene(playLayer));
				}
				else{
					// Type 2 comes from a locked stage press and shows the locked tip.
					if(sprliang_Type_index==2){
						addUnOpenTips(0);
					}
					else{//3 是关闭 闪光效果 
						// Type 3 is left by update0 to update3, so a back press while a chapter is
						// open only hides the panel.
						for(int i=0;i<4;i++){ 
							smlook[i].setVisible(false);
							mzlook[i].setVisible(false);
						}
						for(int i=0;i<spr_mapkuang.length;i++){
							for(int j=0;j<spr_mapkuang[i].length;j++){
								spr_mapkuang[i][j].setVisible(false);
							}
						}
					} 
				}
				// Resetting to 0 makes the next back press go to the main menu. For example: open
				// chapter (3), press back (panel closes, value becomes 0), press back again (main
				// menu).
				sprliang_Type_index=0;
			}
		}
		// -1 means no tip is shown. After addUnOpenTips sets 0, the tip stays until the count
		// passes 60, then both sprites are removed.
		if(unlock_tipCount>-1){
			if(unlock_tipCount>60){ 
				removeChild(spr_tips, true);
				removeChild(spr_tips_kuang, true);
				unlock_tipCount=-1;
			}
			else{
				unlock_tipCount++;
			}
		}
	}
	/*
	 * 点击地图 弹出 未解锁提示
	 */
	public void addUnOpenTips(int index){
		// Ignores a new tip while one has been visible for at least one tick.
		if(unlock_tipCount>0){
			return ;
		}
		spr_tips_kuang=Sprite.make(R.drawable.d_yykuang);
		Tools.setScaleNode(spr_tips_kuang);
		Tools.setScaleNodePosition(spr_tips_kuang, 240, 400);
		spr_tips_kuang.autoRelease();
		addChild(spr_tips_kuang,3);
		// Index 0 shows the locked image; any other index shows teachtips, which bt_second00
		// requests with 3.
		spr_tips=Sprite.make( (index==0)?R.drawable.d_zanwei:R.drawable.teachtips);
		Tools.setScaleNode(spr_tips);
		Tools.setScaleNodePosition(spr_tips, 240, 400);
		spr_tips.autoRelease();
		addChild(spr_tips,4);
		unlock_tipCount=0;
	}
	int unlock_tipCount=-1;
	
	
	/**
	 * True while a tutorial dialog is open. Stage, chapter and back handlers check it before
	 * acting.
	 */
	boolean isInDialogMode=false;
	/*
	 * 菜单按钮
	 */
	public void backgame(){
		// Sets sliang without touching sprliang_Type_index, so the action depends on the value
		// left by the last chapter or stage press.
		if(isInDialogMode ||ddhActivity.isTeachStage){ 
			return ;
		}
		Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
		sliang=true;
		if(spr_hand!=null){ 
			spr_hand.setVisible(false);
		}
		if(ddhActivity.isTeachStage){ 
			huangt.setVisible(false);
			huangzi1.setVisible(false);
		}
	}
	 
	/**
	 * Frame callback named in tar_action; the name and float parameter must match that string.
	 */
	public void updateAction(float dt){
		update(dt);
		updateMapNameKuangEffect();
	}
	/**
	 * Records the chosen chapter in PlayMainLayer.cur_big_stage, which gotoNextScene later reads.
	 * It shows only this chapter's frame, title and stage buttons.
	 */
	public void updateForALl(int bigstageIndex){
		PlayMainLayer.cur_big_stage=bigstageIndex;
		int length=map_NameresId0[bigstageIndex].length;
		isShow=new boolean[length];
		for (int i=0;i<map_position.length;i++) { 
			if(i==bigstageIndex){
				smlook[i].setVisible(true);
				mzlook[i].setVisible(true);
			}
			else{
				smlook[i].setVisible(false);
				mzlook[i].setVisible(false);
			}
		}
		for(int j=0;j<spr_mapkuang[bigstageIndex].length;j++){
			spr_mapkuang[bigstageIndex][j]. setVisible(true);	
			
		}
		Sound.playMusicEffect(R.raw.smallstagetanchu, 
				MusicSetLayer.isPlayMusicEffect);
		isShow[0]=true;
		for (int i=0;i<length;i++) {
			//未开启的小关卡变暗
			for(int s=0;s<stage_smallstates[bigstageIndex].length;s++){
				if(stage_smallstates[bigstageIndex][s][0]!=1){ 
					spr_mapkuang[bigstageIndex][s]. setAlpha(125);
				}
			}
		}
	}
	/*
	 * 码头
	 */
	public void update0(){
		// A locked chapter 0 returns without a tip, unlike update1 to update3.
		if(isInDialogMode || stage_bigstates[0]==-1){
			return ;
		}		
		Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
			// Second tutorial step: the dialog reopens with dia_teach[1], and the hand and
			// highlight move while the hints hide. Execution then continues below and opens
			// chapter 0.
			if(ddhActivity.isTeachStage && dia_index==1){ 
				spr_hand.setVisible(false);
				lab_dia.setVisible(true);
				bt_dig.setVisible(true);
				spr_diakuang.setVisible(true);
				bt_dig.setEnabled(true);
				lab_dia.setText(dia_teach[dia_index]);
				Tools.setScaleNodePosition(spr_hand, 290, 500);
				reorderChild(spr_hand, 2);
				if(ddhActivity.isTeachStage){ 
					huangzi1.setVisible(false);
					Tools.setScaleNodePosition(huangt, 396, 198);
					huangt.setVisible(false);
					huangzi2.setVisible(false);
				}
				// A fresh dim layer with tag 1 so the next dialogdoing press can remove it.
				ColorLayer colr=ColorLayer.make(new WYColor4B(0,0,0,125));
				colr.autoRelease();
				addChild(colr,3,1);
				isInDialogMode=true;			
			}  
		for (int i=0;i<map_position.length;i++) { 
			if(i==0){
				smlook[i].setVisible(true);
				mzlook[i].setVisible(true);
			}
			else{
				smlook[i].setVisible(false);
				mzlook[i].setVisible(false);
			}
		}
		for(int i=0;i<spr_mapkuang.length;i++){
			for(int j=0;j<spr_mapkuang[i].length;j++){
				spr_mapkuang[i][j].setVisible(false);
			}
		} 
		updateForALl(0);
		sprliang_Type_index=3;
	}
	/*
	 * 第二个大关
	 */
	public void update1(){
		// In the tutorial only chapter 0 responds.
		if(ddhActivity.isTeachStage){ //教学阶段
			return ;
		}
		// Presses during a dialog are ignored silently; a locked chapter shows the locked tip.
		if(isInDialogMode || stage_bigstates[1]==-1){
			if(stage_bigstates[1]==-1){
				addUnOpenTips(0);
			}
			return  ;
		}		
		// updateForALl below resets this visibility and leaves only the chosen chapter's frame and
		// title shown.
		for (int i=0;i<map_position.length;i++) { 
			if(i==0){
				smlook[i].setVisible(true);
				mzlook[i].setVisible(true);
			}
			else{
				smlook[i].setVisible(false);
				mzlook[i].setVisible(false);
			}
		}
		for(int i=0;i<spr_mapkuang.length;i++){
			for(int j=0;j<spr_mapkuang[i].length;j++){
				spr_mapkuang[i][j].setVisible(false);
			}
		} 	
		updateForALl(1);
		Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
		sprliang_Type_index=3;
	}
	/*
	 * 第三个大关
	 */
	public void update2(){
		if(ddhActivity.isTeachStage){ //教学阶段
			return ;
		}
		if(isInDialogMode || stage_bigstates[2]==-1){
			if(stage_bigstates[2]==-1){
				addUnOpenTips(0);
			}
			return  ;
		}		
		for (int i=0;i<map_position.length;i++) { 
			if(i==0){
				smlook[i].setVisible(true);
				mzlook[i].setVisible(true);
			}
			else{
				smlook[i].setVisible(false);
				mzlook[i].setVisible(false);
			}
		}
		for(int i=0;i<spr_mapkuang.length;i++){
			for(int j=0;j<spr_mapkuang[i].length;j++){
				spr_mapkuang[i][j].setVisible(false);
			}
		} 	
		updateForALl(2);
		Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
		sprliang_Type_index=3;
	}
	/*
	 * 第四个大关
	 */
	public void update3(){
		if(ddhActivity.isTeachStage){ //教学阶段
			return ;
		}
		if(isInDialogMode || stage_bigstates[3]==-1){
			if(stage_bigstates[3]==-1){
				addUnOpenTips(0);
			}
			return  ;
		}		
		for (int i=0;i<map_position.length;i++) { 
			if(i==0){
				smlook[i].setVisible(true);
				mzlook[i].setVisible(true);
			}
			else{
				smlook[i].setVisible(false);
				mzlook[i].setVisible(false);
			}
		}
		for(int i=0;i<spr_mapkuang.length;i++){
			for(int j=0;j<spr_mapkuang[i].length;j++){
				spr_mapkuang[i][j].setVisible(false);
			}
		} 	
		updateForALl(3);
		Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
		sprliang_Type_index=3;
	}
	
	
	/**
	 * The chapter comes from PlayMainLayer.cur_big_stage, not from the caller. An unlocked stage
	 * outside a dialog sets type 1 (shop) and frees all textures; a locked stage sets type 2
	 * (tip); an unlocked stage during a dialog leaves the type unchanged.
	 */
	public void gotoNextScene(int cur_smallStage){
		if(stage_smallstates[PlayMainLayer.cur_big_stage][cur_smallStage][0]==1 && !isInDialogMode){
			PlayMainLayer.cur_small_stage=cur_smallStage;
			releasGame();
			Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
			sprliang_Type_index=1;
		}
		else if(stage_smallstates[PlayMainLayer.cur_big_stage][cur_smallStage][0]!=1){
			sprliang_Type_index=2;
		}
	}
	/*
	 * 0阶段
	 */
	public void bt_second00(){ 
		// Stage 0 of chapter 0 enters only during the tutorial with no dialog open; every other
		// press shows the teachtips image.
		if(!isInDialogMode && ddhActivity.isTeachStage){ 
			gotoNextScene(0);
			sliang=true;
		}
		else{ 
			addUnOpenTips(3);
		}
	}
	public void bt_second01(){
		// Each bt_secondXY handler passes only the stage index Y; gotoNextScene takes the chapter
		// from cur_big_stage, which updateForALl set when the chapter opened.
		if(!isInDialogMode){
			gotoNextScene(1);
			sliang=true;
		}
	}
	public void bt_second02(){  
		if(!isInDialogMode){
			gotoNextScene(2);
			sliang=true;
		}
	}
	public void bt_second03(){
		if(!isInDialogMode){
			gotoNextScene(3);
			sliang=true;
		}
	}
	/*
	 * 第二个大关
	 */
	public void bt_second10(){
		// Same stage indexes as chapter 0; the chapter is already recorded in cur_big_stage.
		if(!isInDialogMode){
			gotoNextScene(0);
			sliang=true;
		}
	}
	public void bt_second11(){ 
		if(!isInDialogMode){			
			gotoNextScene(1);
			sliang=true;
		}
	}
	public void bt_second12(){  
		if(!isInDialogMode){
			gotoNextScene(2);
			sliang=true;
		}
	}
	public void bt_second13(){
		if(!isInDialogMode){
			gotoNextScene(3);
			sliang=true;
		}
	}
	/*
	 * 第三个大关
	 */
	public void bt_second20(){
		if(!isInDialogMode){
			gotoNextScene(0);
			sliang=true;
		}
	}
	public void bt_second21(){
		if(!isInDialogMode){
			gotoNextScene(1);
			sliang=true;
		}
	}
	public void bt_second22(){  
		if(!isInDialogMode){
			gotoNextScene(2);
			sliang=true;
		}
	}
	public void bt_second23(){   
		if(!isInDialogMode){
			gotoNextScene(3);
			sliang=true;
		}
	}
	/*
	 * 第四个大关
	 */
	public void bt_second30(){ 
		if(!isInDialogMode){
			gotoNextScene(0);
			sliang=true;
		}
	}
	public void bt_second31(){
		if(!isInDialogMode){
			gotoNextScene(1);
			sliang=true;
		}
	}
	public void bt_second32(){  
		if(!isInDialogMode){ 
			gotoNextScene(2);
			sliang=true;
		}
	}
	public void bt_second33(){  
		if(!isInDialogMode){
			gotoNextScene(3);
			sliang=true;
		}
	}
	public void bt_second34(){ 
		if(!isInDialogMode){
			// Stages 4 to 6 exist only in the fourth chapter, whose rows have seven entries.
			gotoNextScene(4);
			sliang=true;
		}
	}
	public void bt_second35(){ 
		if(!isInDialogMode){
			gotoNextScene(5);
			sliang=true;
		}
	}
	public void bt_second36(){ 
		if(!isInDialogMode){
			gotoNextScene(6);
			sliang=true;
		}
	}
	/**
	 * Removes every texture held by the TextureManager; callers do this before replacing the
	 * scene, so the next scene loads its own textures.
	 */
	public void releasGame(){
		TextureManager tm=TextureManager.getInstance();
		tm.removeAllTextures();
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// The converted point is discarded, and every touch returns true.
		Director.getInstance().convertToGL(
				event.getX(), event.getY());
		return true;
	}
	
	

}
