/*
 * Runs one battle. The constructor turns stage data into wave bookkeeping and builds the HUD, the
 * attack sprite and monster_layer. It then schedules update_game(float) through a TargetSelector.
 * Each update_game call removes dead monsters, spawns batches whose times have passed, moves
 * monsters and both kinds of bullets, resolves hits and drops, and drives skills, shakes, tips and
 * the win or revive sequences. Touch handlers only set the aim and arm the attack sprite, and
 * update_game's bullet pass reads that sprite to fire. Dialogs, pause and purchase panels add a
 * dim ColorLayer tagged node_tag_color and bracket the interruption with setWaitStart and
 * setWaitEnd, so scheduled spawn times move later by the paused milliseconds.
 */
package com.elvario.wy.gameLayer;

import android.view.MotionEvent;
import com.elvario.wy.dialog.PauseDialog;
import com.elvario.wy.gameScene.LoadingScene;
import com.elvario.wy.gameactivity.AttackArrowSprite;
import com.elvario.wy.gameactivity.BOSS1MonsterSprite;
import com.elvario.wy.gameactivity.BOSS3MonsterSprite;
import com.elvario.wy.gameactivity.BaoJunMonsterSprite;
import com.elvario.wy.gameactivity.BaoXiangMoveSprite;
import com.elvario.wy.gameactivity.BaojunBulletSprite;
import com.elvario.wy.gameactivity.BeforeMonsterSprite;
import com.elvario.wy.gameactivity.BianfuSpecialMonsterSprite;
import com.elvario.wy.gameactivity.BigYouLingMonsterSprite;
import com.elvario.wy.gameactivity.Boss2MonsterSprite;
import com.elvario.wy.gameactivity.BossYouLingMonsterSprite;
import com.elvario.wy.gameactivity.BulletLayer;
import com.elvario.wy.gameactivity.BulletSprite;
import com.elvario.wy.gameactivity.FatMonsterSprite;
import com.elvario.wy.gameactivity.GWBulletLayer;
import com.elvario.wy.gameactivity.GWBulletSprite;
import com.elvario.wy.gameactivity.GWbooSprite;
import com.elvario.wy.gameactivity.ItemSprite;
import com.elvario.wy.gameactivity.MonsterSprite;
import com.elvario.wy.gameactivity.MuBeiAndStoneSprite;
import com.elvario.wy.gameactivity.MyQuadParticleSystem;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.SkillItemSprite;
import com.elvario.wy.gameactivity.SkillMonsterSprite;
import com.elvario.wy.gameactivity.SkillTankMonsterSprite;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.CharMapUtil;
import com.elvario.wy.util.Const;
import com.elvario.wy.util.RoleComparator;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.TimeTask;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.AuroraSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.box2d.CollisionDetector;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.particle.ParticleLoader;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Main play layer. It owns the monster, bullet and effect lists and moves and removes monsters
 * each frame. Each update pass takes a finished entry out of both the scene and its list, so the
 * two stay in step. It builds the item, money and pause HUD, the HP bar sprites and the attack
 * sprite, and handles touches for the item slots, for picking up flying items and for aiming and
 * firing. It also shows monster drops, the money tips, the revive sequence after buying a life and
 * the lose panel. Most of the state is static and shared, including the progress that saveGame
 * and loadgame persist.
 */
public class PlayMainLayer extends ColorLayer implements AFCSprite.IAFCSpriteCallback,PageControl.IPageControlCallback{

	/**
	 * Tag shared by every dim ColorLayer this class adds: dialogs, pause, super skills, the lose
	 * and win panels, the buy panels and the revive effect. The close paths find the overlay again
	 * through getChild(node_tag_color) and remove it, so each one should be closed before the next
	 * is opened.
	 */
	public static final int node_tag_color = 1;
	public static final int node_order_ui = 3;
	/**
	 * Tags of the half-transparent item icons that wyTouchesBegan creates for slot 0 and slot 1.
	 * wyTouchesMoved drags whichever of them exists. wyTouchesEnded removes it and spends the item
	 * when the finger lifts inside Ui_control_wyrect[1].
	 */
	public static final int node_tag_canMove = 6;
	public static final int node_tag_canMove2 = 7;
	public static final int node_order_color = 4;
	public static final int node_order_ui2 = 5;
	public static final int node_order_bul_effect = 1;
	
	public Button bt_pause;
	Button bt_down;
	public Layer lay_pausedown;

	Sprite spr_down;
	Sprite spr_mons;
	Sprite spr_mons_name;
	
	Sprite spr_head;
	//怒气条
	ProgressTimer progress_angry;
	Sprite spr_chengjiu1;
	Sprite spr_chengjiu2;
	//连击的效果
	Sprite spr_lianji;
	public Layer monster_layer;
	private CollisionDetector collisionD;

	Sprite spr_montime_head;
	ProgressTimer progress_monstime;
	ProgressTimer progress_bultime;

	Sprite spr_monstime;

	
	// 必垒无敌特效
	Sprite spr_bileiwudi;
	//移动道具背景
	Sprite spr_moveitem_bg;
	Sprite spr_money_add;
	MWSprite spr_money1;
	

	//整个连击
	AtlasLabel atlas_number_lianji;
	AtlasLabel atlas_number_moneyTips;
	
	// --------------------------------------------------------
	//人物
	AttackArrowSprite spr_women;

	Sprite spr_boss_head;
	
	Sprite cho1;
	Sprite cho2;
	Sprite cho3;
	
	Button bt_dig;
	
	/**
	 * Win panel, non-null from addWinUi on; updateWinUiShow does nothing until it exists.
	 */
	WinLayer winUi;
	/**
	 * Reveal step of the win panel. updateWinUiShow advances it in the order 0, 1, 3, 2, 4, 5, 6,
	 * and step 5 hands control to xingxingStep until the stars are placed.
	 */
	int winui_step;
	
	//quadparticleSystem
	QuadParticleSystem qu_effect;
	QuadParticleSystem qu_money;
	QuadParticleSystem qu_win_effect;
	/**
	 * One reload particle system per entry of mainMachine_raw_lizi, created hidden in
	 * loadMainMachineLiZiEffect. Callers index it with bullet_type, so only indices 0 to 4 exist.
	 */
	QuadParticleSystem[] qu_machine = new QuadParticleSystem[5];
	/**
	 * Particle effects created with auto-remove; updateItemQ drops each entry once isRunning
	 * reports false, so nodes and list stay in step.
	 */
	public List<QuadParticleSystem> list_itemQ = new ArrayList<QuadParticleSystem>();
	
	/**
	 * These lists are created with the layer, so they are empty rather than null at construction.
	 * List fields without an initializer start null.
	 */
	// ---------------------------------------------------------
	// monster
	//怪物的集合
	/**
	 * Holds every monster on the field, including the three spawned in addFSMonster.
	 */
	// ------------------------------------------怪物
	// 怪物列表
	public List<MonsterSprite> list_monster=new ArrayList<MonsterSprite>();
	/**
	 * Projectiles made by addBaojunBullet. updateBaojuBullet ticks and moves them and removes each
	 * one that reports it can be deleted.
	 */
	public List<BaojunBulletSprite> list_bul_baojun=new ArrayList<BaojunBulletSprite>();
	//预备怪的集合
	public  List<BeforeMonsterSprite> list_beforemonster=new ArrayList<BeforeMonsterSprite>();
	// 乖娃子弹要怪的集合
	//爆炸效果
	public  List<GWbooSprite> list_GWboo=new ArrayList<GWbooSprite>();
	 /**
	  * Spawn markers from flushBubeiMonster. They are kept apart from list_beforemonster because
	  * updateMubei, not addMonsFrom_beforemonster, turns them into monsters with their own
	  * placement and hp rules.
	  */
	 public List<BeforeMonsterSprite> list_beforemonster_bilei=new ArrayList<BeforeMonsterSprite>();
	 // ------------------------------------------子弹
	 // 子弹列表
	 public List<BulletLayer> list_bul =new ArrayList<BulletLayer>();
	 // 子弹effect列表
	 public List<BulletSprite> list_bul_effect =new ArrayList<BulletSprite>();
	 //金币
	 // 道具集合
	 //飞在游戏中的道具
	 public List<ItemSprite> list_item =new ArrayList<ItemSprite>();
	 // 釋放技能後的技能道具集合--技能道具有掉落和釋放後的兩種狀態
	 List<SkillItemSprite> list_itemSkill =new ArrayList<SkillItemSprite>();

	  // 乖娃子弹集合
	  // 怪物的子弹
	  public List<GWBulletLayer> list_GW =new ArrayList<GWBulletLayer>();
	  //墓碑和石头集合
	  List<MuBeiAndStoneSprite> list_mubei =new ArrayList<MuBeiAndStoneSprite>();
	/**
	 * Call counter after a revive; updateFuhuo_effect_4skill_one drops skill items at 10, 30, 50
	 * and 70 and resets it to 0 after the last.
	 */
	int fuhuo_afterEffect;
	/**
	 * Call counter for the boss warning blink; it wraps to 0 above 1000 so the modulo test keeps
	 * working.
	 */
	int boos_timeCount;
	
	/**
	 * Index into my_totalHp, so it must stay 0 to 2; saveGame and loadgame persist it.
	 */
	public static int my_level;
	//幕编号
	//当前大关
	public static int cur_big_stage;
	//波编号
	/**
	 * The static stage, coin, combo and flag fields are shared by every instance and keep their
	 * values until set again.
	 */
	//当前小关
	//选择关卡
	public static int cur_small_stage=0;

	//玩家的属性
	// 愤怒
	public static boolean isCanAnger = false;
	/**
	 * Maximum cur_hp per my_level. The teaching stage starts at half, so level 0 begins with 2000
	 * / 2 = 1000.
	 */
	public static int[] my_totalHp={2000,3000,5000, };
	/**
	 * At 0 or below, updateBilei sets isGameEnd and opens BuyLifeLayer; buyLife then adds a full
	 * bar back.
	 */
	public static int cur_hp;//角色的血量
	//当前的最大钻石数
	public static int cur_blue_crystal;
	public static int choicePlayerTotalNumber;
	//钻石
	public static int cur_stage_diamond=0;
	//状态
	//判定是否从失败界面进入商店的
	public static boolean isInshopfromLoseUi;
	public static boolean isBiLeiChange1;
	public static boolean isBiLeiChange2;
	//判断碧雷是否挨打
	public static boolean isBileiBeAttack;
	// 必垒无敌时间
	public static TimeTask timeWudi;
	
	
	public static int ShowWarPlantTime=-1;
	/**
	 * Batches of the current wave already spawned. flush_monster compares it with
	 * cur_bo_flush_totalnumber, and setReFlushMonserData resets it for each new wave.
	 */
	public int cur_bo_flush_number;
	// 当前波的刷怪批数
	//当前的波怪物
	public int cur_bo_flush_totalnumber;

	/**
	 * One flag per scheduled row in Const.stage_mubi_flush_data and
	 * Const.stage_baoxiang_flush_data for this stage, so each row spawns once. initMubei sizes and
	 * clears them.
	 */
	public boolean[] cur_stageisHaveFlushMuBei;
	public boolean[] cur_stageisHaveFlushBaoxiang;

	/**
	 * Boss warning timer, 3000 ms from initBossTipsSecond; updateBossFlushTips runs the blink
	 * while it is non-null.
	 */
	TimeTask timer_BossTips;
	TimeTask time_waitting_showTips;
	TimeTask time_waitting_showBoTips;
	
	// 掉落过的金币数目
	//物品数量
	public static int item1_number=0;
	public static int item2_number=0;
	public static int item3_number=0;
	int gameStageTips_index;
	
	public TimeTask[][] timer_flush;

	//当前的怒气值
	int cur_anger_number;//当前怒气值
	
	Label lab_dia;
	Sprite spr_diakuang;
	Sprite spr_diamond;

	//射击相关
	/**
	 * Indexed by bullet_type, so bullet_type must stay within 0 to 3.
	 */
	//箭矢的等级
	public static int[] arrow_level=new int[4];
	WYRect dosomezidan;
	// 子弹的类型
	//0,1,2,3;
	//子弹类型
	public static int bullet_type;
	AuroraSprite spr_hand;
	//攻击大招
	boolean isAttakc_big;
	//连击显示时间
	TimeTask time_lianji;
	public static boolean isShowBulXunengTips;
	
	/**
	 * Touch regions in design units as x, y, width and height. The constructor scales them by
	 * screen_kx and screen_ky into Ui_control_wyrect. Entry 0 is the fire and aim area tested in
	 * the touch handlers, and entry 1 is the area where a dragged item must be released.
	 */
	public static final float[][] wy_position={
		{0,230,480,600},
		{80,230,480,420},
		{0,0,480,200},
	};

	TimeTask time_machine2;
	
	int wings_alpha_timecount;
	int[] wings_alpha = { 0, 125, 180, 255 };
	int wings_alpha_index = wings_alpha.length - 1;
	public static boolean isShowSpecialBianFu;
	//怒气的最大值
	int anger_Max = 200;
	
	int bul_loadingchangeCount;
	int monsWarPlantId;
	//UI控件
	WYRect[] Ui_control_wyrect = new WYRect[3];
	
	// 怒气满值特效
	MWSprite angerMaxEffect;
	
	
	LoadingLayer loading_layer;
	 public static float jd=0;
	BuyItemLayer buyItemLayer;
	BuyLifeLayer buyLifeLayer;
	
	//怪物rank序号
	int monsShowId;
	//关卡中断后等待的总时间
	public static long totalwaittingSecond = 0;
	/**
	 * totalwaittingSecond holds milliseconds despite its name. setWaitStart stamps
	 * totalwaittingSecond1, and setWaitEnd stamps totalwaittingSecond2 and adds the difference.
	 * flush_monster and flush_mubeiItem add the total to each scheduled time in milliseconds.
	 */
	public static long totalwaittingSecond1 = 0;
	public static long totalwaittingSecond2 = 0;
	
	// 震屏的次数
	//震动的时间 以及次数
	public int  quakeTime;
	// 是否开始震屏动画
	public boolean isStartQuake;
	/**
	 * Starts and stops the small shake in updateScreenSmallQuake; wyTouchesEnded clears it and
	 * puts y back to 0.
	 */
	public boolean isStartSmallQuake;
	// 怒气值Timer
	TimeTask time_anger = new TimeTask(2000L);
	//首次进入关卡
	boolean isFirstGameTips = true;
	public static boolean isHaveBileiTipsTeach=false;
	public static boolean isHaveDiamondTips=false;
	
	public Sprite spr_frost_skillEffect;
	TimeTask time_frost;
	
	

	int total_fashe_bulnumebr;
	//攻击怪物子弹
	int attack_mons_bul_number;
	
	public static boolean isHaveUpdate;
	
	/**
	 * Previous character slot. The maincontrol methods copy choicePlayerindex here before
	 * overwriting it and act only when the two differ.
	 */
	public int temp_choicePlayerindex;
	
	/**
	 * Selected character slot 0 to 2. dozuo and doyou read it to pick which maincontrol method to
	 * call.
	 */
	public int choicePlayerindex;
	
	/**
	 * Paired by index with mainMachine_res_lizi: raw particle definition and texture for each of
	 * the five reload effects.
	 */
	public final static int[] mainMachine_raw_lizi={R.raw.xunenglan,R.raw.xunenghong,R.raw.xunenghuang,R.raw.xunengjisu,R.raw.xunengzidian};
	public final static	int[] mainMachine_res_lizi={R.drawable.xunenglan,R.drawable.xunenghong,R.drawable.xunenghuang,R.drawable.xunengjisu,R.drawable.xunengzidian};
	
	//每波幕怪物总数
	public int[][] cur_bo_monstotalnumber;
	//是否已经刷完
	public boolean[][]isHaveFlushMons;
	/**
	 * Pool for random item drops in updateMonsterDrop. A random index into it picks item type 0 or
	 * 1, the two slot items addItem knows.
	 */
	public static  int[] itemTypeid_total={0,1};
	/**
	 * Magazine size per bullet type. loadgame may replace it from saved values, and reload time
	 * per round is 1200 divided by this size.
	 */
	public  static int[] bullet_totalNumber={20,6,12,};
	
	/**
	 * Rounds left per type. A shot takes one, a count that drops below 0 starts a reload, and
	 * updateBulletNumber adds one round per timer expiry.
	 */
	public static int[] bullet_curNumber={20,6,12,};
    public static int[][] bullet_increaseNumber={{25,30},{9,12},{16,20}};
    
    //技能相关
    List<MyQuadParticleSystem> list_qu = new ArrayList<MyQuadParticleSystem>();
	/**
	 * Design positions of the three item slots. loadGameUi builds item_control_wyrect from the
	 * frames placed at ui_item_kuang and offsets ui_item_kuang2 by (35, -40) for the icons.
	 */
	public static final float[][] ui_item_kuang={{8,317},{8,417},{8,517},};
	public static final float[][] ui_item_kuang2={{8,325},{8,425},{8,525},};
	
	//进行了进度条的相关绘画
	boolean isStartGameTimewrite;
	//游戏总运行起始时间
	public long total_start_seconds;
	//游戏总运行结束时间
	public long total_end_seconds;
	/**
	 * Millisecond stamp of the battle start, taken in initGameData and again when the stage 0-1
	 * hint dialog closes.
	 */
	public long total_gamestart_seconds;
	// 游戏是否隐藏
	public static boolean isGameHide;
	
	/**
	 * Set by a touch in the fire area when time_huoyan_limit is null. While it and isCanAnger
	 * hold, update_game counts TouchmoveTimes, and after more than 8 calls it switches to drag
	 * aiming.
	 */
	boolean isStartTouch;
	int TouchmoveTimes;
	//判定游戏是否结束
	public static boolean isGameEnd=false;
	/**
	 * Scheduler handle for update_game. addloadingSpecial unschedules it and sets it to null.
	 */
	public TargetSelector target_flush_game=null;
	//总共怪波数
	public int total_flushNumber=0 ;
	//当前怪波或幕位置
	public int  cur_flush_index=0 ;
	//进行怪物比较的对象
	public RoleComparator rol_Comparator=new RoleComparator();
	
	// 是否开始震屏动画前半段和后半段
	boolean isQuakeFlash;
	/**
	 * Set by maincontrol0 to 2 on a character switch; changeAtt_sprite rebuilds spr_women for the
	 * new bullet_type and clears it.
	 */
	boolean isShowAttackFlash;
	boolean isShowBossTips;
	// 记录特殊关卡收集到的钻石数目
	public static int special_stage_cur_purple_number ;
	//子弹是否是狂暴
	boolean isbul_kuangFlash;
	/**
	 * Set when the revive particle ends; it makes updateFuhuo_effect_4skill_one count calls and
	 * drop skill items.
	 */
	boolean isBeginFuhuo_effect;
	/**
	 * Counters filled by addSpecialStageMonsterNubemer and cleared by
	 * resetSpecial_Stage_money_number.
	 */
	public static int special_stage_cur_blue_number;
    Sprite spr_xuneng2;
    /**
     * Call counter for the alternating reload sprites in updateMachineFlash; it wraps to 0 above
     * 1000.
     */
    int  xuneng_count;
    
	// 小震屏的上下切换
	boolean isQuakeFlashSmall;
	/**
	 * Latches for wyTouchesMoved. Once the angle reaches plus or minus limit_angel it is clamped,
	 * and the sprite rotation stops following the finger until a later angle falls back inside the
	 * range on the same side.
	 */
	boolean is_angel_limit_max;
	//是否达到最大角度
	boolean is_angel_limit_min;
    
	/**
	 * Minutes and seconds labels of the battle clock, built in initGameRunningTime and advanced by
	 * updateGameTime.
	 */
	AtlasLabel gamerunning_time_minute;
	AtlasLabel gamerunning_time_second;
	Sprite spr_gametime_running_maohao;
	//关卡结束的控制
	TimeTask time_endStop;
	
	/**
	 * Active SuperSkillLayer. While it is non-null, monsters stop moving, touches are ignored and
	 * character switches are refused. runningSkillSuper removes it and applies its effect.
	 */
	SuperSkillLayer super_skill;
	/**
	 * Calls since the super skill opened; at 40 the overlay goes and the layer slides out.
	 */
	int super_skillShowtime;
	
	/**
	 * Fade steps for the stage tip. updateGameStageTips moves gameStageTips_index up through it
	 * one step every 11 calls and later back down.
	 */
	int[] alpah = { 0, 25, 50, 100, 125, 150, 255 };
    /**
     * Set when the stage's boss is removed. bossdialogdoing then reads the end dialog arrays, and
     * it is cleared when that dialog closes.
     */
    boolean isGameEndOver;
    
    
    Sprite spr_xuneng1;
    
    public boolean dlzb;
    Sprite spr_money_head;
    
    
    Sprite spr_boss_danger1;
    Sprite spr_boss_danger2;
    
    // 游戏是否正在加载
    public boolean isgameloding;
    /**
     * Call counter shared by the win panel steps and the spr_moregame removal in updateWinUiShow.
     */
    int uitimecount;
    
    
    Sprite spr_chengjiushow1;
    Sprite spr_chengjiushow2;
    Sprite spr_chengjiushow3;
    
    /**
     * Rotation of the reload spinner. updateBulloading adds 4 degrees per call while the spinner
     * is visible and wraps it to 0 at 360.
     */
    float  bul_loading_angel;
//加火炎时间的一个限制
TimeTask time_huoyan_limit;
    
    //移动宝箱
    List<BaoXiangMoveSprite> list_baoxiang = new ArrayList<BaoXiangMoveSprite>();

    /**
     * Each chest made by addBaoxiangAi adds one entry here and one to list_baoxiang at the same
     * index: the setYingzi(true) companion here and the chest there. updateBaoxiang looks both up
     * with that index.
     */
    List<BaoXiangMoveSprite> list_baoxiang_yizhi = new ArrayList<BaoXiangMoveSprite>() ;
    
	/**
	 * Raw bullet animation by bullet type (row) and level (column). addBullet reads column 3 for
	 * big shots, through isBig?3:level.
	 */
	public   static final int[][] bul_raw_id_five={
		{ R.raw.d_zd_myy1,R.raw.d_zd_myy1,R.raw.d_zd_myy1,R.raw.zidan1 }
		,{R.raw.huo,R.raw.huo,R.raw.huo,R.raw.huo }
		,{R.raw.jiguang,R.raw.jiguang,R.raw.jiguang,R.raw.jiguang }
	};

	/**
	 * Bullet textures matching bul_raw_id_five by row and column; loadGameRes preloads every
	 * entry.
	 */
	public   static final int[][] bul_res_id_total={
		{ R.drawable.d_zd_my1,R.drawable.d_zd_my1,R.drawable.d_zd_my1,R.drawable.zidan1 }
		,{R.drawable.huo,R.drawable.huo,R.drawable.huo,R.drawable.huo }
		,{R.drawable.jiguang,R.drawable.jiguang,R.drawable.jiguang,R.drawable.jiguang }
	};

	/**
	 * Raw animation for monster bullet types 0 to 2, indexed by type in addGWBullet.
	 */
	public   static final int[] bul_raw_GW={
		R.raw.d_dzd1 
		,R.raw.d_dzd2
		,R.raw.d_dzd3
	};

	/**
	 * Raw hit effect animation by bullet type and by level, or by column 3 for big shots, read by
	 * addBulletEffect.
	 */
	public static final  int[][] bul_raw_id_daji={
		{R.raw.zidan1,R.raw.zidan1,R.raw.zidan1,R.raw.zidan1}
		,{R.raw.zidan2,R.raw.zidan2,R.raw.zidan2,R.raw.huo}
		,{R.raw.dianliu4,R.raw.dianliu4,R.raw.dianliu4,R.raw.dianliu4 }

	};

	/**
	 * Background per big stage, read only by loadGameRes; the constructor picks its background
	 * through getMapResid.
	 */
	public   static final int[] map_resid={
		R.drawable.d_bg
		,R.drawable.d_bg1
		,R.drawable.d_bg
		,R.drawable.d_bg1
		,R.drawable.d_bg1
	};
	/**
	 * Textures released by releaseDiaheadResid; with no entries the release loop runs zero times.
	 */
	public final static int[] teach_tips={
	};

	public final static int[] 	skill_resid={
		R.drawable.dun,
		R.drawable.lieyan,
		R.drawable.quan,
		R.drawable.zhiliao,
		R.drawable.wudi,
		//0-4
		R.drawable.xiangzi,
		R.drawable.xzgx,
		R.drawable.chusheng,
		R.drawable.huimiejushouzadi,
		R.drawable.lizi2
		,R.drawable.shenglixing1
		,R.drawable.hyranshao
		,R.drawable.bsdaji
		,R.drawable.xunenglan
		,R.drawable.xunenghong
		,R.drawable.xunengjisu
		,R.drawable.xunenghuang
		,R.drawable.xunengzidian
		,R.drawable.xuneng1
		,R.drawable.xuneng2

		,R.drawable.bul_red
		,R.drawable.bullet_paokuang
		,R.drawable.bullet_pao1
		,R.drawable.bullet_pao11
	};


	/**
	 * HUD textures preloaded one by one in loadGameRes.
	 */
	public final static int[] 	ui_resid={
		R.drawable.bingdong,
		R.drawable.blood1,
		R.drawable.blood2,
		//0-2
		R.drawable.shuaguai1,
		R.drawable.shuaguai2,
		R.drawable.xuewu,
		R.drawable.lianji2,
		R.drawable.lianji1,
	};

	/**
	 * Slot icons: [slot][0] when the slot is empty and [slot][1] when its count is above 0.
	 * loadGameUi and the slot 2 touch choose by count.
	 */
	public static final int[][] item_resid={
		{R.drawable.d_dlwp1,R.drawable.d_dlwp1,}
		,{R.drawable.d_dlwp2,R.drawable.d_dlwp2,}
		,{R.drawable.dy_daoju3,R.drawable.dy_daoju3,}
	};

	public static final int[][] dapao_resid={
		{R.drawable.guang1,R.drawable.juneng,R.drawable.dian }
		,{R.drawable.huopao,R.drawable.guang2,R.drawable.juneng,R.drawable.dian }
		,{R.drawable.guang3,R.drawable.juneng,R.drawable.dian }
		,{R.drawable.juneng,R.drawable.dian }
		,{R.drawable.juneng,R.drawable.dian,R.drawable.qiu}

	};
	
	
	public static final float[][] main_control_3={
		{65,640},{65,700},
		{65,760},
	};
	// 记录震屏的振幅
	int[] quake = { 15, 12, 10, 8, 6, 4, 2, 1 };
	/**
	 * Index into quake, the amplitudes in pixels of the big shake. updateScreenQuake holds each
	 * amplitude for 6 moving calls that add and subtract it in turn, so the y offset goes 15, 0,
	 * 15, 0, 15, 0. It then steps down through 12, 10 and so on, and stops at index 6, amplitude
	 * 2, with y back at 0.
	 */
	public int quakeIndex;
	
	
	public final static float[][] chengjiu_iconPositon={
		{152,95},{285,95},{152,160},{285,160},{152,230},{285,230},{152,300},
	};
	
	
	public final static float[][] chengjiu_chenhaoPositon={
		{182,95},{315,95},{182,160},{285+30,160},
	};
	Sprite[] spr_chengjiu_title = new Sprite[7];
	Sprite[] spr_chengjiu_title_name = new Sprite[7];
	
	Sprite[] spr_chengjiu_chenhao = new Sprite[4];
	
	AtlasLabel[] atlas_chengjiu = new AtlasLabel[4];

    public float[] useing_timer_second_total = { 130f, 135f, 100f };
    // 游戏运行的时间
    public static float useing_timer_second;
    
    
    Sprite[] item_bt = new Sprite[3];
	//按钮的Rect
	WYRect[]  item_control_wyrect = new WYRect[3];
    Sprite[]  spr_item = new Sprite[3];
    

	/**
	 * Per-run counters, all zeroed in initGameData. chengjiunumber_1 counts destroyed chests, and
	 * chengjiunumber_7 becomes 1 when the stage boss is removed with a hit rate of at least 80
	 * percent.
	 */
	int chengjiunumber_1;
	int chengjiunumber_2;
	int chengjiunumber_3;
	
	int chengjiunumber_4;
	int chengjiunumber_5;
	int chengjiunumber_6;
	int chengjiunumber_7;
	
	float a;
	float b = 120f;
	
	
	// 记录女神攻击角度
	float  attck_rorate_angel;
	int move_redid;
	
	int dia_index;
	
	/**
	 * Last constructed instance, returned by getPlayMainLayer; addloadingSpecial sets it to null
	 * before leaving the scene.
	 */
	static public PlayMainLayer _main;

	
	//攻击角度限制
	float limit_angel = 65f;
	public MWSprite mw_changewomen;
	

 	// 加2种金币的判断
 	int addMoneyType;
	/**
	 * Crystals gained this run. numebr1_atlas and the win panel show it, and every drop adds to it
	 * together with cur_blue_crystal.
	 */
	int addMoneyNumber;
	 // 判断金币是否拾取动画是否开始
	 boolean ismoneyEffectStart;
	 // 增加金币效果的时间累计
	 int spr_moneyEffectTimeCount;
	 
	 // 游戏中是否有弹框
	 //判定是否需要暂停游戏里面的东西
	 //是否是对言框
	 public boolean isDialog;
	 
	 PauseDialog pa;
	 
	/**
	 * Speaker heads per big stage and dialog line, matched by index to Const.boos_dilog1 to 4; a
	 * line past the row's end throws.
	 */
	public static final int[][] BossDialogHeadResId_start={
		{R.drawable.dx_boss1_1,R.drawable.dx_ren3_3}
		,{R.drawable.dx_boss1_1,R.drawable.dx_ren1_2}
		,{R.drawable.dx_boss1_1,R.drawable.dx_ren3_3,R.drawable.dx_boss1_1}
		,{R.drawable.dx_boss1_1,R.drawable.dx_ren3_3}
	};

	/**
	 * Speaker heads for the boss end dialogs, matched by index to Const.boos_dilog1end to 4end.
	 */
	public static final int[][] BossDialogHeadResId_end={
		{R.drawable.dx_boss1_1,R.drawable.dx_ren2_2,R.drawable.dx_ren3_3}
		,{R.drawable.dx_boss1_1,R.drawable.dx_ren1_2,R.drawable.dx_boss1_1}
		,{R.drawable.dx_boss1_1,R.drawable.dx_boss1_1,R.drawable.dx_ren3_3}
		,{R.drawable.dx_boss1_1,R.drawable.dx_ren3_3,R.drawable.dx_boss1_1,R.drawable.dx_ren2_2}
	};

	/**
	 * Speaker heads for the stage opening dialogs, read by dialogdoing through
	 * getGameStartDialogHead.
	 */
	public static final int[][] GameStartDialogHeadResId={
		{R.drawable.dx_boss1_1,R.drawable.dx_ren2_2,R.drawable.dx_ren3_3}
		,{R.drawable.dx_ren2_2,R.drawable.dx_ren1_2,R.drawable.dx_ren3_3}
		,{R.drawable.dx_ren1_3,R.drawable.dx_ren1_1}
		,{R.drawable.dx_boss1_1,R.drawable.dx_ren1_1,R.drawable.dx_ren3_3}
	};
	 
	 float screen_positonY;
	 //物品数量
	 public  AtlasLabel item1_atlas; 
	 public  AtlasLabel item2_atlas;
	 //复活数量
	 public  AtlasLabel item3_atlas;

	 Button zuohuan;
	 Button youhuan;
	 
	 /**
	  * Design positions of the four skill items dropped after a revive, in drop order.
	  */
	 float[][] skil_position = { { 170f, 562f }, { 370f, 562f },
			{ 170f, 346f }, { 370f, 346f } };

	  /**
	   * Skill-3 items finished in the current chain. The next one is placed at
	   * Const.skill_position[skillItem3_number] while the count is below 4.
	   */
	  int skillItem3_number;
	  
	  //子弹时间间隔
	  TimeTask[] bul_timeTask = new TimeTask[3];
	 // 粒子效果列表
	 public List<QuadParticleSystem> list_qu_effect = new ArrayList<QuadParticleSystem>();
	 
	 
	 /**
	  * Sub-step inside win step 5 that moves each star from x 530 to its slot and then adds its
	  * sparkle.
	  */
	 int xingxingStep;
	  /**
	   * Calls each win panel step waits before the next.
	   */
	  int time_offset = 15;
	  float[] xingxingSkale = { 2f, 4f };

	 
	  /**
	   * Four animated sprites whose animation shows the cur_hp band and hit state. updateBilei
	   * chooses the animation, onAFCAnimationEnded turns finished transitions into flags, and
	   * GWBulletMove uses the first one's y as the line monster bullets stop at.
	   */
	  AuroraSprite[] mwspr_bilei = new AuroraSprite[4];
	  SkillItemSprite[] mwspr_bilei_addhp = new SkillItemSprite[4];
 
	/**
	 * Millisecond stamps used by updateGameTime to detect each passing second.
	 */
	long gameTimeStart;
	long gameTimeEnd;
	
	/**
	 * Clock values shown by the two AtlasLabels; seconds wrap at 60.
	 */
	int gameTimeMinuteIndex;
	int gameTimeSecondIndex;
	int gameTimeCount;
	Label label_down;
	
	public static int cur_add_money;
	//连击的次数
	public static int lianji_number;
	
    
    
    Sprite spr_stgae_bo1;
    Sprite spr_stgae_bo2;
    
    Sprite spr_stage_name_tips;
    Sprite spr_stage_fenge_tips;
    AtlasLabel numebr_stage_atlas_big;

    AtlasLabel numebr_stage_atlas_small;
    
   /**
    * Waves, then batches, then rows. Row 0 of a batch holds its start time in seconds at [0][0],
    * and every further row is a monster id at [0] and a 1-based spawn slot at [1]. initGameData
    * fills it from Const.
    */
   public static int[][][][] stageData;
   
   /**
    * Crystal counter label in the HUD, refreshed by addItemUI for item id 3.
    */
   public   AtlasLabel numebr1_atlas;
	/**
	 * 800 ms on-phase of the reload flash; time_machine2 is the 300 ms off-phase.
	 */
	TimeTask time_machine1 = new TimeTask(800L);
	
	  boolean isGameToNext;
	  
	  boolean isGameRestart;
	  int stage_showTips_timecout;

	  /**
	   * Toggled by updateBossFlushTips to swap which danger sprite shows.
	   */
	  boolean isFlushBossStager;
	  
	  // 判断游戏是否胜利
	  boolean isGameWin;
	  
	  //判定游戏是否暂停
	  public static boolean isGamePause;
	  
	  /**
	   * Fade-out phase of the stage tip, set after the 500 ms hold ends.
	   */
	  boolean isGameStageTips1;
	  boolean isGameStageTips;
	  boolean isGameStageBoTips;
	  
	  /**
	   * Reload spinner, shown while a reload runs and turned by updateBulloading.
	   */
	  Sprite spr_bul_loading;
	  
	  
	  Sprite spr_bul_loadingkuang_redflash;
	  Sprite spr_bul_loadingkuang;
	  Sprite spr_bul_loadingkuang0;
	  
	  
	  Sprite spr_bul4_text;
	  int liang_timcount;

	/**
	 * Returns the live instance; it is null after addloadingSpecial.
	 */
	public static PlayMainLayer getPlayMainLayer() {
		return _main;
	}

	/**
	 * Builds the whole battle: background, game data, HUD and attack sprite, then monster_layer
	 * and the collision detector, and last the update_game schedule. Nothing run during
	 * construction touches monster_layer, since it is created after the HUD and spawning starts
	 * only in update_game.
	 */
	public PlayMainLayer() {
		_main = this;
		// Drops every texture the TextureManager holds, so the previous scene's textures are not
		// kept alongside this battle's.
		TextureManager.getInstance().removeAllTextures();

		WYSize size = Director.getInstance().getWindowSize();
		Texture2D t;
		// The teaching stage uses d_bg whatever the stage numbers are.
		if (ddhActivity.isTeachStage) {
			t = Texture2D.makePNG(R.drawable.d_bg);
		} else {
			t = Texture2D.makePNG(getMapResid(cur_big_stage));
		}

		t.autoRelease();
		Sprite spr_start = Sprite.make(t);
		// Scales the background separately on each axis so it fills the window exactly.
		spr_start.setScale(size.width / spr_start.getWidth(), size.height
				/ spr_start.getHeight());
		spr_start.setPosition(size.width / 2, size.height / 2);
		addChild(spr_start);
		initGameData();
		loadGameUi();
		loadArrowUI();
		monster_layer = Layer.make();
		addChild(monster_layer, 0);
		collisionD = CollisionDetector.make();

		setTouchEnabled(true);

		// touch regions scaled to the screen size
		for (int i = 0; i < Ui_control_wyrect.length; i++) {
			Ui_control_wyrect[i] = WYRect.make(wy_position[i][0]
					* ddhActivity.screen_kx, wy_position[i][1]
					* ddhActivity.screen_ky, wy_position[i][2]
					* ddhActivity.screen_kx, wy_position[i][3]
					* ddhActivity.screen_ky);
		}
		spr_bileiwudi = Sprite.make(R.drawable.wudi);
		Tools.setScaleNode(spr_bileiwudi);
		Tools.setScaleNodePosition(spr_bileiwudi, 240f, 640f);
		spr_bileiwudi.setVisible(false);
		addChild(spr_bileiwudi, 2);

		// The selector is kept in a field so addloadingSpecial can unschedule it.
		target_flush_game = new TargetSelector(this, "update_game(float)",
				new Object[] { 0.15f });
		schedule(target_flush_game);
		// Music paused before this layer resumes instead of a new track starting.
		if (AudioManager.isBackgroundMusicPaused()) {
			Sound.resumeMusicBg();
		} else {
			if (ddhActivity.isTeachStage) {
				Sound.playMusicBg(R.raw.bg2,MusicSetLayer.isPlayMusicbg);
			} else {
				Sound.playMusicBg(getBgMusicRawId(cur_big_stage),MusicSetLayer.isPlayMusicbg);
			}
		}
		// First-time hint for stage 0-1 outside teaching. It opens the dialog and lifts the
		// monster progress bar above the overlay, and the flag is saved so the hint shows once per
		// install.
		if (cur_big_stage == 0 && cur_small_stage == 1 && !ddhActivity.isTeachStage
				&&!isHaveBileiTipsTeach) {
			setDialogNodeSeen();
			setMonsProgressTips();
			isHaveBileiTipsTeach = true;
			Tools.saveBoolean("isHaveBileiTipsTeach", isHaveBileiTipsTeach);
		}
		// Opening dialogs for sub-stage 0 of big stages 1 to 3; initGameData has already loaded
		// their first line.
		if ((cur_big_stage == 1 && cur_small_stage == 0)
				|| (cur_big_stage == 2 && cur_small_stage == 0)
				|| cur_big_stage ==3 && cur_small_stage ==0) {
			setDialogNodeSeen();
		}
		autoRelease(true);
		Director.printUnreleasedObjects();
	}
	
	public void loading() {
	}

	/**
	 * Survive mode always plays bgdiyu. Otherwise each big stage has its own track, and
	 * out-of-range stages get bg1.
	 */
	public int getBgMusicRawId(int cur_big_stage) {
		int id = R.raw.bgdiyu;
		if (!GameMainMenuLayer.isSurviveMode) {
			switch (cur_big_stage) {
			case 0:
				id = R.raw.bg1;
				break;
			case 1:
				id = R.raw.bg3;
				break;
			case 2:
				id = R.raw.bg2;
				break;
			case 3:
				id = R.raw.bgdiyu;
				break;
			default:
				id = R.raw.bg1;
				break;
			}
		}
		return id;
	}

	/**
	 * Survive mode always uses d_bg1. Otherwise each big stage has its own background, and any
	 * other value gets d_bg.
	 */
	public static int getMapResid(int cur_big_stage) {
		int id = R.drawable.d_bg1;
		if (!GameMainMenuLayer.isSurviveMode) {
			switch (cur_big_stage) {
			case 0:
				id = R.drawable.d_bg;
				break;
			case 1:
				id = R.drawable.d_bg2;
				break;
			case 2:
				id = R.drawable.d_bg3;
				break;
			case 3:
				id = R.drawable.d_bg1;
				break;
			default:
				id = R.drawable.d_bg;
				break;
			}
		}
		return id;
	}

	/**
	 * Maps a big and small stage to its Const table. Big stage 3 has sub-stages 0 to 6 and the
	 * others 0 to 3. Any pair not listed falls back to stage1_1.
	 */
	public int[][][][] getStageData(int _bigStage, int _smallStage) {
		if (_bigStage == 0) {
			if (_smallStage == 0) {
				return Const.stage1_1;
			} else if (_smallStage == 1) {
				return Const.stage1_2d;
			} else if (_smallStage == 2) {
				return Const.stage1_3;
			} else if (_smallStage == 3) {
				return Const.stage1_4;
			}
		} else if (_bigStage == 1) {
			if (_smallStage == 0) {
				return Const.stage2_1;
			} else if (_smallStage == 1) {
				return Const.stage2_2;
			} else if (_smallStage == 2) {
				return Const.stage2_3;
			} else if (_smallStage == 3) {
				return Const.stage2_4;
			}
		} else if (_bigStage == 2) {
			if (_smallStage == 0) {
				return Const.stage3_1;
			} else if (_smallStage == 1) {
				return Const.stage3_2;
			} else if (_smallStage == 2) {
				return Const.stage3_3;
			} else if (_smallStage == 3) {
				return Const.stage3_4;
			}
		} else if (_bigStage == 3) {
			if (_smallStage == 0) {
				return Const.stage4_1;
			} else if (_smallStage == 1) {
				return Const.stage4_2;
			} else if (_smallStage == 2) {
				return Const.stage4_3;
			} else if (_smallStage == 3) {
				return Const.stage4_4;
			} else if (_smallStage == 4) {
				return Const.stage4_5;
			} else if (_smallStage == 5) {
				return Const.stage4_6;
			} else if (_smallStage == 6) {
				return Const.stage4_7;
			}
		}
		return Const.stage1_1;
	}

	/**
	 * Shows the dialog widgets made by initBossDialogData, so that method must have run first. It
	 * sets isDialog, which halts update_game and spawning, and starts the wait clock so the time
	 * spent reading is not counted toward spawn times.
	 */
	public void setDialogNodeSeen() {
		isDialog = true;
		ColorLayer colr = ColorLayer.make(new WYColor4B(0, 0, 0, 200));
		colr.autoRelease();
		// The dim overlay sits at z 3 with tag 1. The close paths find and remove it through
		// getChild(node_tag_color).
		addChild(colr, 3, node_tag_color);
		spr_diakuang.setVisible(true);
		spr_head.setVisible(true);
		lab_dia.setVisible(true);
		bt_dig.setVisible(true);
		setWaitStart();
	}

	/**
	 * Raises the progress bar background, the bar and its head to z 5 to 7, above the overlay at z
	 * 3, so the hint can point at them; dialogdoing puts them back at 2 to 4.
	 */
	public void setMonsProgressTips() {
		reorderChild(spr_monstime, 5);
		reorderChild(progress_monstime, 6);
		reorderChild(spr_montime_head, 7);
	}

	/**
	 * Creates the dialog frame, speaker head, text label and continue button on the first call and
	 * reuses them later, resetting dia_index to 0. The button is rebuilt on each later call so
	 * that it calls the method named by bt_str, dialogdoing or bossdialogdoing. All widgets stay
	 * hidden until setDialogNodeSeen.
	 */
	public void initBossDialogData(int headIndex, String dialog, String bt_str) {
		dia_index = 0;
		if (spr_diakuang == null) {
			spr_diakuang = Sprite.make(R.drawable.dx_kuang1_1);
			Tools.setScaleNode(spr_diakuang);
			spr_diakuang.setAnchorX(0);
			spr_diakuang.setAnchorY(0);
			spr_diakuang.setPosition(0, 0);
			spr_diakuang.autoRelease();
			addChild(spr_diakuang, 6);
			spr_diakuang.setVisible(false);
		}

		if (spr_head == null) {
			spr_head = Sprite.make(headIndex);
			Tools.setScaleNode(spr_head);
			Tools.setScaleNodePosition(spr_head, 90f, 595f);
			spr_head.autoRelease();
			addChild(spr_head, 5);
			spr_head.setVisible(false);
		} else {
			spr_head.setTexture((Texture2D) Texture2D.makePNG(headIndex)
					.autoRelease());
			spr_head.setVisible(false);
		}

		if (lab_dia == null) {
			lab_dia = Label.make(dialog, 22, 0);
			lab_dia.setColor(new WYColor3B(0, 0, 0));
			lab_dia.setAnchorX(0);
			// Text wraps at 500 design units, scaled by screen_kx.
			lab_dia.setLineWidth(500 * ddhActivity.screen_kx);
			lab_dia.setAlignment(0);
			Tools.setScaleNode(lab_dia);
			Tools.setScaleNodePosition(lab_dia, 40f, 710f);
			lab_dia.autoRelease();
			addChild(lab_dia, 7);
			lab_dia.setVisible(false);
		} else {
			lab_dia.setText(dialog);
		}

		if (bt_dig == null) {
			bt_dig = Button.make(R.drawable.dx_jixu1, R.drawable.dx_jixu2, this,
					bt_str);
			Tools.setScaleNode(bt_dig);
			Tools.setScaleNodePosition(bt_dig, 390f, 750f);
			bt_dig.autoRelease();
			addChild(bt_dig, 7);
			bt_dig.setVisible(false);
		} else {
			removeChild(bt_dig, true);
			bt_dig = null;
			bt_dig = Button.make(R.drawable.dx_jixu1, R.drawable.dx_jixu2, this,
					bt_str);
			Tools.setScaleNode(bt_dig);
			Tools.setScaleNodePosition(bt_dig, 390f, 750f);
			bt_dig.autoRelease();
			addChild(bt_dig, 7);
			bt_dig.setVisible(false);
		}
	}

	/**
	 * Null for a big stage outside 0 to 3; callers index the result at once.
	 */
	public String[] getBossDialog(int cur_bigStage) {
		String[] dia = null;
		if (cur_bigStage == 0) {
			dia = Const.boos_dilog1;
		} else if (cur_bigStage == 1) {
			dia = Const.boos_dilog2;
		} else if (cur_bigStage == 2) {
			dia = Const.boos_dilog3;
		} else if (cur_bigStage == 3) {
			dia = Const.boos_dilog4;
		}
		return dia;
	}

	public String[] getBossDialogEnd(int cur_bigStage) {
		String[] dia = null;
		if (cur_bigStage == 0) {
			dia = Const.boos_dilog1end;
		} else if (cur_bigStage == 1) {
			dia = Const.boos_dilog2end;
		} else if (cur_bigStage == 2) {
			dia = Const.boos_dilog3end;
		} else if (cur_bigStage == 3) {
			dia = Const.boos_dilog4end;
		}
		return dia;
	}

	/**
	 * Reads the head for one line of the opening dialog; an index past the row length throws.
	 */
	public int getGameStartDialogHead(int cur_bigStage, int dialog_index) {
		return GameStartDialogHeadResId[cur_bigStage][dialog_index];
	}

	public int getBossDialogHead(int cur_bigStage, int dialog_index) {
		return BossDialogHeadResId_start[cur_bigStage][dialog_index];
	}

	public int getBossDialogHead_end(int cur_bigStage, int dialog_index) {
		return BossDialogHeadResId_end[cur_bigStage][dialog_index];
	}

	/**
	 * Closes the dialog only when cur_hp is exactly 0. Unlike setDailogUnNotSeen it does not call
	 * setWaitEnd.
	 */
	public void losedialogdoing() {
		if (cur_hp == 0) {
			isDialog = false;
			dia_index = 0;

			if (getChild(node_tag_color) != null) {
				removeChild(getChild(node_tag_color), true);
			}

			spr_diakuang.setVisible(false);
			spr_head.setVisible(false);
			lab_dia.setVisible(false);
			bt_dig.setVisible(false);
		}
	}

	/**
	 * Number of start dialog lines per big stage, 0 for unknown stages. bossdialogdoing treats the
	 * count minus 1 as the last index.
	 */
	public static int bossdia_start_length(int cur_bigStage) {
		return cur_bigStage == 0 ? Const.boos_dilog1.length
				: cur_bigStage == 1 ? Const.boos_dilog2.length
				: cur_bigStage == 2 ? Const.boos_dilog3.length
				: cur_bigStage == 3 ? Const.boos_dilog4.length : 0;
	}

	public static int bossdia_end_length(int cur_bigStage) {
		return cur_bigStage == 0 ? Const.boos_dilog1end.length
				: cur_bigStage == 1 ? Const.boos_dilog2end.length
				: cur_bigStage == 2 ? Const.boos_dilog3end.length
				: cur_bigStage == 3 ? Const.boos_dilog4end.length : 0;
	}

	public void bossdialogdoing() {
		Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
		dia_index++;
		if (dia_index <= (isGameEndOver ? (bossdia_end_length(cur_big_stage) - 1)
				: (bossdia_start_length(cur_big_stage) - 1))) {
			if (isGameEndOver) {
				lab_dia.setText(getBossDialogEnd(cur_big_stage)[dia_index]);
			} else {
				lab_dia.setText(getBossDialog(cur_big_stage)[dia_index]);
			}
			if (isGameEndOver) {
				spr_head.setTexture((Texture2D) Texture2D.makePNG(
						getBossDialogHead_end(cur_big_stage, dia_index))
						.autoRelease());
			} else {
				spr_head.setTexture((Texture2D) Texture2D.makePNG(
						getBossDialogHead(cur_big_stage, dia_index))
						.autoRelease());
			}

		} else {
			isDialog = false;
			dia_index = 0;
			spr_diakuang.setVisible(false);
			spr_head.setVisible(false);
			lab_dia.setVisible(false);
			bt_dig.setVisible(false);
			removeChild(getChild(node_tag_color), true);
			if (isGameEndOver) {
				isGameEndOver = false;
			}
			setWaitEnd();
		}
	}

	/**
	 * Closes any dialog: hides the widgets, removes the overlay if present, releases teach_tips
	 * textures and ends the wait interval started by setDialogNodeSeen.
	 */
	public void setDailogUnNotSeen() {
		isDialog = false;
		dia_index = 0;
		spr_diakuang.setVisible(false);
		spr_head.setVisible(false);
		lab_dia.setVisible(false);
		bt_dig.setVisible(false);
		if (getChild(node_tag_color) != null) {
			removeChild(getChild(node_tag_color), true);
		}
		releaseDiaheadResid();
		setWaitEnd();
	}

	public void releaseDiaheadResid() {
		TextureManager tm = TextureManager.getInstance();
		int length = teach_tips.length;
		for (int i = 0; i < length; i++) {
			tm.removeTexture(teach_tips[i]);
		}
	}

	/**
	 * Advances the stage opening dialogs. Stage 0-1 has a fixed two-step hint, and the other
	 * opening stages read their Const arrays and close after the last line.
	 */
	public void dialogdoing() {
		Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
		dia_index++;
		if (cur_big_stage == 0 && cur_small_stage == 1) {
			if (dia_index == 1) {
				for (int i = 0; i < mwspr_bilei.length; i++) {
					// Step 1 raises mwspr_bilei above the overlay and drops the progress bar back,
					// moving the hint's focus from the bar to these sprites.
					reorderChild(mwspr_bilei[i], 4);
				}
				reorderChild(spr_monstime, 2);
				reorderChild(progress_monstime, 3);
				reorderChild(spr_montime_head, 4);
				lab_dia.setText("抵挡所有怪物的进攻，保护正前方的壁垒，守护我们最后的家园");
				return;
			} else if (dia_index == 2) {
				setDailogUnNotSeen();

				for (int i = 0; i < mwspr_bilei.length; i++) {
					reorderChild(mwspr_bilei[i], 1);
				}

				// The battle start stamp restarts when the hint closes.
				total_gamestart_seconds = System.currentTimeMillis();
				return;
			}
		} else if (cur_big_stage == 1 && cur_small_stage == 0) {
			if (dia_index > Const.stage2_dilog_start.length - 1) {
				setDailogUnNotSeen();
			} else {
				lab_dia.setText(Const.stage2_dilog_start[dia_index]);
				spr_head.setTexture((Texture2D) Texture2D.makePNG(
						getGameStartDialogHead(cur_big_stage, dia_index))
						.autoRelease());
			}
		} else if (cur_big_stage == 2 && cur_small_stage == 0) {
			if (dia_index > Const.stage3_dilog_start.length - 1) {
				setDailogUnNotSeen();
			} else {
				lab_dia.setText(Const.stage3_dilog_start[dia_index]);
				spr_head.setTexture((Texture2D) Texture2D.makePNG(
						getGameStartDialogHead(cur_big_stage, dia_index))
						.autoRelease());
			}
		}else if (cur_big_stage == 3 && cur_small_stage == 0) {
			if (dia_index > Const.stage4_dilog_start.length - 1) {
				setDailogUnNotSeen();
			} else {
				spr_head.setTexture((Texture2D) Texture2D.makePNG(getGameStartDialogHead(cur_big_stage, dia_index)).autoRelease());
				lab_dia.setText(Const.stage4_dilog_start[dia_index]);
			}
		}
	}

	/**
	 * Resets per-run state and derives spawn bookkeeping from stageData. Survive mode uses
	 * Const.survice_stage_data instead of the stage table. It must run before
	 * loadArrowUI-dependent code reads the flags, and it ends by building the reload particles.
	 */
	public void initGameData() {
		initBuletIncreaseTime();
		setWaittimeAllinit();
		initGameRunningTime();
		total_start_seconds = System.currentTimeMillis();
		total_gamestart_seconds = System.currentTimeMillis();
		if (GameMainMenuLayer.isSurviveMode) {
			stageData = Const.survice_stage_data;
		} else {
			stageData = getStageData(cur_big_stage, cur_small_stage);
		}
		total_flushNumber = stageData.length;
		isHaveFlushMons = new boolean[total_flushNumber][];
		cur_flush_index = 0;
		cur_bo_flush_totalnumber = stageData[cur_flush_index].length;

		for (int i = 0; i < isHaveFlushMons.length; i++) {
			isHaveFlushMons[i] = new boolean[stageData[i].length];
			for (int j = 0; j < isHaveFlushMons[i].length; j++) {
				isHaveFlushMons[i][j] = false;
			}
		}
		// Counts monsters per wave: each batch contributes its row count minus the time row. A
		// wave with batches of 3 and 2 rows gives 2 + 1 = 3.
		cur_bo_monstotalnumber = new int[total_flushNumber][1];
		for (int j = 0; j < total_flushNumber; j++) {
			int lengh = 0;
			int temp_jj = 0;
			for (int i = 0; i < stageData[j].length; i++) {
				lengh = stageData[j][i].length - 1;
				temp_jj += lengh;
				cur_bo_monstotalnumber[j][0] = temp_jj;
			}
		}

		if (ddhActivity.isTeachStage) {
			// The teaching stage starts at half the level's maximum.
			cur_hp = my_totalHp[my_level] / 2;
		} else {
			cur_hp = my_totalHp[my_level];
		}
		cur_anger_number = 0;
		lianji_number = 0;
		winui_step = 0;
		monsShowId = 0;
		choicePlayerindex = 0;
		temp_choicePlayerindex = 0;
		ShowWarPlantTime = -1;
		isBileiBeAttack = false;
		isBiLeiChange1 = false;
		isBiLeiChange2 = false;
		chengjiunumber_1 = 0;
		chengjiunumber_2 = 0;
		chengjiunumber_3 = 0;
		chengjiunumber_4 = 0;
		chengjiunumber_5 = 0;
		chengjiunumber_6 = 0;
		chengjiunumber_7 = 0;
		total_fashe_bulnumebr = 0;
		attack_mons_bul_number = 0;
		totalwaittingSecond = 0;
		// A battle left without addloadingSpecial (the activity paused, then ended) kept these set.
		isGamePause = false;
		isGameEnd = false;
		// progress_monstime and spr_montime_head are still null on the constructor's call, because
		// loadArrowUI runs after initGameData.
		if (progress_monstime != null) {
			progress_monstime.setPercentage(0);
		}
		if (spr_montime_head != null) {
			Tools.setScaleNodePosition(spr_montime_head, 120, 59);
		}
		initMubei();
		initStageTips();
		initStageBo_tips();
		initBossFlushTipsFirst(cur_big_stage);
		initTimerFlush();
		initMoneyTips();
		a = 0;
		b = 465;
		// Loads the first dialog line. Sub-stage 3 gets the boss dialog wired to bossdialogdoing,
		// and the opening stages get dialogdoing. dia_index is 0 at this point.
		if (cur_small_stage == 3) {
			initBossDialogData(
					getBossDialogHead(cur_big_stage, dia_index),
					getBossDialog(cur_big_stage)[dia_index],
					"bossdialogdoing");
		} else if (cur_big_stage == 0 && cur_small_stage == 1
				&& !ddhActivity.isTeachStage) {
			initBossDialogData(
					R.drawable.dx_ren1_2,
					"屏幕上方是邪恶生物感应条，提示我们即将到来的敌人数量!",
					"dialogdoing");
		} else if (cur_big_stage == 1 && cur_small_stage == 0) {
			initBossDialogData(R.drawable.dx_ren3_1,
					Const.stage2_dilog_start[0], "dialogdoing");
		} else if (cur_big_stage == 2 && cur_small_stage == 0) {
			initBossDialogData(R.drawable.dx_ren3_1,
					Const.stage3_dilog_start[0], "dialogdoing");
		} else if (cur_big_stage == 3 && cur_small_stage == 0) {
			initBossDialogData(R.drawable.dx_ren3_1,
					Const.stage4_dilog_start[0], "dialogdoing");
		}
		loadMainMachineLiZiEffect();

	}

	/**
	 * Moves to the next wave: shows its banner, resets the batch count and restarts the wave clock
	 * and accumulated wait, because batch times count from each wave's start.
	 */
	public void setReFlushMonserData() {
		cur_flush_index++;
		isGameStageBoTips = true;
		setBoTipsMove();
		cur_bo_flush_number = 0;
		cur_bo_flush_totalnumber = stageData[cur_flush_index].length;
		total_start_seconds = System.currentTimeMillis();
		totalwaittingSecond = 0;
	}

	/**
	 * Advances to the next stage and unlocks it in ChoiceMapLayer, where 2 marks a finished big
	 * stage and 1 an open one. From 1-3 the small stage becomes 4 > 3, so big stage 1 is marked 2
	 * and big stage 2 and its sub-stage 0 open. Big stage 3 runs to sub-stage 6 and then wraps to
	 * big stage 0.
	 */
	public void loadNextData() {
		cur_small_stage++;
		if (cur_big_stage != 3) {
			if (cur_small_stage > 3) {
				cur_small_stage = 0;
				ChoiceMapLayer.stage_bigstates[cur_big_stage] = 2;
				cur_big_stage++;
				ChoiceMapLayer.stage_bigstates[cur_big_stage] = 1;
				ChoiceMapLayer.stage_smallstates[cur_big_stage][cur_small_stage][0] = 1;
			} else {
				ChoiceMapLayer.stage_smallstates[cur_big_stage][cur_small_stage][0] = 1;
			}
		} else if (cur_big_stage == 3) {
			if (cur_small_stage > 6) {
				cur_small_stage = 0;
				ChoiceMapLayer.stage_bigstates[cur_big_stage] = 2;
				cur_big_stage = 0;
				ChoiceMapLayer.stage_bigstates[cur_big_stage] = 1;
				ChoiceMapLayer.stage_smallstates[cur_big_stage][cur_small_stage][0] = 1;
			} else {
				ChoiceMapLayer.stage_smallstates[cur_big_stage][cur_small_stage][0] = 1;
			}
		}
		// Unlocks at most one shop level per call: isCanUse2 once big stage 0 is finished, and
		// otherwise isCanUse3 once big stage 1 is.
		if (ChoiceMapLayer.stage_bigstates[0] == 2
				&& !ShopWealevelLayer.isCanUse2) {
			ShopWealevelLayer.isCanUse2 = true;
		} else if (ChoiceMapLayer.stage_bigstates[1] == 2
				&& !ShopWealevelLayer.isCanUse3) {
			ShopWealevelLayer.isCanUse3 = true;
		}
		saveGame();
	}

	public static void setWaittimeAllinit() {
		totalwaittingSecond2 = 0;
		totalwaittingSecond1 = 0;
		totalwaittingSecond = 0;

	}

	/**
	 * Calls pair up with setWaitEnd. That method measures from the last stamp taken here, so one
	 * end per start keeps the total right.
	 */
	public static void setWaitStart() {
		totalwaittingSecond1 = System.currentTimeMillis();
	}

	/**
	 * Adds the milliseconds since setWaitStart to the total; 2500 ms in a dialog shifts every
	 * later spawn of this wave by 2500 ms.
	 */
	public static void setWaitEnd() {
		totalwaittingSecond2 = System.currentTimeMillis();
		totalwaittingSecond += totalwaittingSecond2 - totalwaittingSecond1;
	}

	/**
	 * Before returning to the menu after a win, it opens the next sub-stage, or after a big
	 * stage's last sub-stage the next big stage. It then saves. Big stage 3 has no next big stage
	 * to open.
	 */
	public void backGamemenu() {
		int lastStage = 0;
		if (cur_big_stage == 3)// 第4章最后一关为第7关
		{
			lastStage = 6;
		} else {
			lastStage = 3;
		}
		if (isGameWin) {
			if (cur_small_stage == lastStage) {
				if (cur_big_stage < 3) {
					int nextstage = cur_big_stage + 1;
					ChoiceMapLayer.stage_bigstates[nextstage] = 1;
					ChoiceMapLayer.stage_smallstates[nextstage][0][0] = 1;
				}
			} else {
				int nextStage = cur_small_stage + 1;
				ChoiceMapLayer.stage_smallstates[cur_big_stage][nextStage][0] = 1;
			}
			isGameWin = false;
		}
		saveGame();
	}

	/**
	 * Detaches monster_layer with all its children and sets it to null. clearListArray calls it
	 * only after every list holding monster_layer children is empty.
	 */
	public void clearMonster() {
		if (monster_layer != null) {
			monster_layer.autoRelease(true);
			monster_layer.removeAllChildren(true);
			this.removeChild(monster_layer, true);
			monster_layer = null;
		}
	}

	public void initTimerFlush() {
		time_waitting_showTips = null;
		time_waitting_showBoTips = null;
		isFirstGameTips = true;
		isGameStageTips = false;
		isGameStageBoTips = false;
		gameStageTips_index = 0;
		stage_showTips_timecout = 0;
	}

	// 清空游戏模型
	public void clearListArray() {
		// Each loop removes the node from its parent, this layer or monster_layer, then the entry;
		// remove(i--) keeps the index on the element that slid down. monster_layer must still
		// exist here, so clearMonster runs last.
		for (int i = 0; i < list_qu_effect.size(); i++) {
			QuadParticleSystem qu = list_qu_effect.get(i);
			this.removeChild(qu, true);
			list_qu_effect.remove(i--);
		}
		list_qu_effect.clear();
		for (int i = 0; i < list_bul_baojun.size(); i++) {
			BaojunBulletSprite bj_bul = list_bul_baojun.get(i);
			bj_bul.release();
			this.removeChild(bj_bul, true);
			list_bul_baojun.remove(i--);
		}
		list_bul_baojun.clear();
		updateItemQ();
		list_itemQ.clear();
		for (int i = 0; i < list_qu.size(); i++) {
			MyQuadParticleSystem myq = list_qu.get(i);
			this.removeChild(myq.getQu(), true);
			list_qu.remove(i--);
		}
		list_qu.clear();
		// Chest nodes live on monster_layer and go with it in clearMonster, so only the lists are
		// emptied here.
		list_baoxiang.clear();
		list_baoxiang_yizhi.clear();
		for (int i = 0; i < list_beforemonster.size(); i++) {
			BeforeMonsterSprite beforeMs = list_beforemonster.get(i);
			beforeMs.autoRelease();
			monster_layer.removeChild(beforeMs, true);
			list_beforemonster.remove(i--);
		}
		list_beforemonster.clear();

		for (int i = 0; i < list_GWboo.size(); i++) {
			GWbooSprite boo = list_GWboo.get(i);
			boo.autoRelease();
			this.removeChild(boo, true);
			list_GWboo.remove(i--);
		}
		list_GWboo.clear();
		for (int i = 0; i < list_GW.size(); i++) {
			GWBulletLayer beforeMs = list_GW.get(i);
			beforeMs.autoRelease();
			this.removeChild(beforeMs, true);
			list_GW.remove(i--);
		}
		list_GW.clear();

		for (int i = 0; i < list_beforemonster_bilei.size(); i++) {
			BeforeMonsterSprite beforeMs = list_beforemonster_bilei.get(i);
			beforeMs.autoRelease();
			monster_layer.removeChild(beforeMs, true);
			list_beforemonster_bilei.remove(i--);
		}
		list_beforemonster_bilei.clear();
		for (int i = 0; i < list_mubei.size(); i++) {
			MuBeiAndStoneSprite beforeMs = list_mubei.get(i);
			beforeMs.autoRelease();
			monster_layer.removeChild(beforeMs, true);
			list_mubei.remove(i--);
		}
		list_mubei.clear();
		for (int i = 0; i < list_bul_effect.size(); i++) {
			BulletSprite bul = list_bul_effect.get(i);
			this.removeChild(bul, true);
			list_bul_effect.remove(i--);
		}
		list_bul_effect.clear();

		for (int i = 0; i < list_monster.size(); i++) {
			MonsterSprite ms = list_monster.get(i);
			ms.releasse();
			monster_layer.removeChild(ms, true);
			list_monster.remove(i--);
		}
		list_monster.clear();
		for (int i = 0; i < list_bul.size(); i++) {
			BulletLayer bul = list_bul.get(i);
			bul.release();
			this.removeChild(bul, true);
			list_bul.remove(i--);
		}
		list_bul.clear();
		for (int i = 0; i < list_item.size(); i++) {
			ItemSprite spr_item = list_item.get(i);
			monster_layer.removeChild(spr_item, true);
			list_item.remove(i--);
		}
		list_item.clear();
		for (int i = 0; i < list_itemSkill.size(); i++) {
			SkillItemSprite skiit = list_itemSkill.get(i);
			this.removeChild(skiit, true);
			list_itemSkill.remove(i--);
		}
		list_itemSkill.clear();
		clearMonster();
	}

	/**
	 * Counts down the frost skill; when its 3000 ms TimeTask ends, the frost overlay hides.
	 */
	public void updateSkill_fors() {
		if (time_frost == null)
			return;
		time_frost.updateTimeRunning();
		if (time_frost.isTimeOver()) {
			time_frost = null;
			spr_frost_skillEffect.setVisible(false);
		}
	}

	/**
	 * Opens a super skill. It dims the layer at z 4 and slides a SuperSkillLayer in over 0.3 s,
	 * from x 510 for ids 2 and 4 and from -240 otherwise. runningSkillSuper later removes both and
	 * applies the effect.
	 */
	public void addSuperSkill(int skillid) {
		ColorLayer colr = ColorLayer.make(new WYColor4B(0, 0, 0, 200));
		colr.autoRelease(true);
		addChild(colr, 4, node_tag_color);
		super_skill = new SuperSkillLayer(skillid);
		if (skillid == 4 || skillid == 2) {
			super_skill.setPosition(510 * ddhActivity.screen_kx, 0);
		} else {
			super_skill.setPosition(-240 * ddhActivity.screen_kx, 0);
		}

		super_skill.autoRelease(true);
		addChild(super_skill, 5);
		MoveTo move = (MoveTo) MoveTo.make(0.3f, super_skill.getPositionX(), 0, 0, 0)
				.autoRelease();
		super_skill.runAction(move);
		if (skillid == 5) {
			Sound.playMusicEffect(R.raw.boychatu,
					MusicSetLayer.isPlayMusicEffect);
		} else {
			Sound.playMusicEffect(R.raw.huoyanchatu,
					MusicSetLayer.isPlayMusicEffect);
		}
	}

	/**
	 * Every monster id shares one spawn marker animation and texture.
	 */
	public static int getShuaGuaiRaw(int monid) {
		return R.raw.d_chuxian;

	}

	public static int getShuaGuaiResid(int monid) {
		return R.drawable.d_chuxiann;
	}

	/**
	 * Builds the mm:ss clock from two AtlasLabels and a colon sprite at half the usual node scale.
	 * The colon is placed after the minutes label's width and the seconds after the colon.
	 */
	public void initGameRunningTime() {
		gamerunning_time_minute = AtlasLabel.make("00", (Texture2D) Texture2D
				.makePNG(R.drawable.lianji2).autoRelease(), CharMapUtil
				.getNumCharMap(42, 53));
		gamerunning_time_minute.setScale(ddhActivity.screen_kx
				/ ddhActivity.screen_density * 0.5f, ddhActivity.screen_ky
				/ ddhActivity.screen_density * 0.5f);
		gamerunning_time_minute.setAnchorX(0);
		this.addChild(gamerunning_time_minute, 1);
		Tools.setScaleNodePosition(gamerunning_time_minute, 20, 130);
		spr_gametime_running_maohao = Sprite.make(R.drawable.maohao);
		Tools.setScaleNode(spr_gametime_running_maohao);
		spr_gametime_running_maohao.setPosition(
				gamerunning_time_minute.getPositionX()
						+ gamerunning_time_minute.getWidth()
						/ ddhActivity.screen_density / 2f + 15 * ddhActivity.screen_kx,
				gamerunning_time_minute.getPositionY());
		this.addChild(spr_gametime_running_maohao, 1);
		gamerunning_time_second = AtlasLabel.make("00", (Texture2D) Texture2D
				.makePNG(R.drawable.lianji2).autoRelease(), CharMapUtil
				.getNumCharMap(42, 53));
		gamerunning_time_second.setScale(ddhActivity.screen_kx
				/ ddhActivity.screen_density * 0.5f, ddhActivity.screen_ky
				/ ddhActivity.screen_density * 0.5f);
		gamerunning_time_second.setAnchorX(0);
		this.addChild(gamerunning_time_second, 1);
		gamerunning_time_second.setPosition(
				spr_gametime_running_maohao.getPositionX()
						+ spr_gametime_running_maohao.getWidth(),
				spr_gametime_running_maohao.getPositionY());
		gamerunning_time_minute.setText("00");
		gamerunning_time_second.setText("00");
	}

	/**
	 * Advances the clock by one second whenever more than 1000 ms pass since gameTimeStart, which
	 * is sampled when gameTimeCount is 0. Seconds wrap at 60 into minutes, with two digits each,
	 * so 9 shows 09. Nothing moves before the first flush or after a win.
	 */
	public void updateGameTime() {
		if (isGameWin || !isStartGameTimewrite)
			return;
		if (gameTimeCount == 0) {
			gameTimeStart = System.currentTimeMillis();
		}
		gameTimeEnd = System.currentTimeMillis();
		if (gameTimeEnd - gameTimeStart > 1000) {
			gameTimeCount = 0;
			gameTimeStart = 0;
			gameTimeEnd = 0;
			gameTimeSecondIndex++;
			if (gameTimeSecondIndex < 60) {
				if (gameTimeSecondIndex < 10) {
					gamerunning_time_second.setText("0" + gameTimeSecondIndex);
				} else {
					gamerunning_time_second.setText("" + gameTimeSecondIndex);
				}
			} else {
				gameTimeSecondIndex = 0;
				gamerunning_time_second.setText("00");
				gameTimeMinuteIndex++;
				if (gameTimeMinuteIndex < 10) {
					gamerunning_time_minute.setText("0" + gameTimeMinuteIndex);
				} else {
					gamerunning_time_minute.setText("" + gameTimeMinuteIndex);
				}
			}

		} else {
			gameTimeCount++;
		}
	}

	/**
	 * Percent of the stage's monsters spawned so far. flush_monster adds 100 / (wave count * wave
	 * monsters) per monster, so 2 waves of 10 add 5 each.
	 */
	float effectTimer;//出怪进度百分比

	/**
	 * Spawns at most one batch per call: the first batch of the current wave that is past its time
	 * and not yet marked. Each monster row becomes a BeforeMonsterSprite in list_beforemonster,
	 * and addMonsFrom_beforemonster later turns finished markers into monsters. When a wave is
	 * exhausted and the field is clear, it opens the next wave or, after the last, wins the stage.
	 */
	public void flush_monster() {
		if(isgameloding||isDialog||isGameWin) {
			return;
		}
		// The first call of the stage shows the stage and wave tips and starts the battle clock.
		if (cur_flush_index == 0 && isFirstGameTips) {
			
			isGameStageTips = true;
			isGameStageBoTips = true;
			isFirstGameTips = false;
			setBoTipsMove();

			isStartGameTimewrite = true;
		}

		long totaltime = System.currentTimeMillis() - total_start_seconds;
		int length = stageData[cur_flush_index].length;
		for (int i = 0; i < length; i++) {
			// A batch at 12 s after 3000 ms of pauses fires once 15000 ms have passed since the
			// wave started.
			if (totaltime >= stageData[cur_flush_index][i][0][0] * 1000 + totalwaittingSecond && !isHaveFlushMons[cur_flush_index][i]) {
				isHaveFlushMons[cur_flush_index][i] = true;// 标志空了 怪物全部派出！
				for (int k = 0; k < stageData[cur_flush_index][i].length - 1; k++) {
					int kengId = stageData[cur_flush_index][i][k + 1][1] - 1;// 出怪口号
					int monsterId = stageData[cur_flush_index][i][k + 1][0];

					BeforeMonsterSprite begore_mons = new BeforeMonsterSprite(getShuaGuaiRaw(monsterId), 0, new Texture2D[] { (Texture2D) Texture2D.makePNG(getShuaGuaiResid(monsterId)).autoRelease() });
					Tools.setScaleSpriteNode(begore_mons);
					// Ids 231 and 240 spawn at fixed points. Other ids use their slot's x from the
					// nine-slot table at design height 730.
					if (monsterId == 231) {
						begore_mons.setPosition(BaoJunMonsterSprite.kengid_position[0][0] * ddhActivity.screen_kx + 45 * ddhActivity.screen_kx,
								(BaoJunMonsterSprite.kengid_position[0][1] + 65) * ddhActivity.screen_ky);
					} else if (monsterId == 240) {
						begore_mons.setPosition(240 * ddhActivity.screen_kx, 665 * ddhActivity.screen_ky);
					} else {
						begore_mons.setPosition(getMonsKengType_new(monsterId)[kengId] * ddhActivity.screen_kx, 730 * ddhActivity.screen_ky);
					}
					begore_mons.autoRelease();
					monster_layer.addChild(begore_mons,0);
					begore_mons.updateSpriteAction();
					begore_mons.setPositionIndex(kengId);
					begore_mons.setMonsterId(monsterId);
					list_beforemonster.add(begore_mons);

					float each = 1.f / cur_bo_monstotalnumber[cur_flush_index][0];
					effectTimer += 100 * each / total_flushNumber;
					progress_monstime.setPercentage(effectTimer);
					// The head icon moves 2 design units per percent from x 120.
					Tools.setScaleNodePosition(spr_montime_head, 120 + 2 * effectTimer, 59);
				}
				cur_bo_flush_number++;
				Sound.playMusicEffect(R.raw.flushmonster,MusicSetLayer.isPlayMusicEffect);
				break;// 每次只出一波怪
			}
		}

		addMonsFrom_beforemonster();

		// The wave is finished when every batch has spawned and both the field and the marker list
		// are empty.
		if (cur_bo_flush_number == cur_bo_flush_totalnumber && list_monster.size() == 0 && list_beforemonster.size() == 0 && !isGameWin) {
			
			if (cur_flush_index < total_flushNumber - 1) {
				setReFlushMonserData();
			} else {
				isGameWin = true;
				// A win removes every mubei, stops both shakes with y back at 0, fills the bar and
				// starts the 3000 ms delay before the win panel.
				for (int i = 0; i < list_mubei.size(); i++) {
					MuBeiAndStoneSprite mb = list_mubei.get(i);
					monster_layer.removeChild(mb, true);
					list_mubei.remove(i--);
				}
				list_mubei.clear();
				total_end_seconds = System.currentTimeMillis();
				quakeTime = 0;
				quakeIndex = 0;
				isStartQuake = false;
				isStartSmallQuake = false;
				isQuakeFlash = false;
				progress_monstime.setPercentage(100);
				Tools.setScaleNodePosition(spr_montime_head, 333, 59);
				setPosition(getPositionX(), 0);
				time_endStop = new TimeTask(3000L);
			}
		}
		updateSortMonsterOrder();
	}
	/**
	 * Sorts list_monster with rol_Comparator, then brings monsters to the front from last to
	 * first, so the first in sorted order ends on top. After that, a chest in state 0 (tag 1) and
	 * a type-1 mubei (tag 3) are lifted above them.
	 */
	public void updateSortMonsterOrder(){
		Collections.sort(list_monster, rol_Comparator);
		for (int i = list_monster.size()-1; i >=0; i--) {
			monster_layer.bringToFront(list_monster.get(i));
		}
		for (int i = 0; i < list_baoxiang.size(); i++) {
			BaoXiangMoveSprite bx = list_baoxiang.get(i);
			if (bx.getStates() == 0) {
				monster_layer.bringToFront(monster_layer.getChild(1));
			}
		}
		for (int i = 0; i < list_mubei.size(); i++) {
			MuBeiAndStoneSprite bx = list_mubei.get(i);
			if (bx.getId() == 1) {
				monster_layer.bringToFront( monster_layer.getChild(3));
			}
		}
	}
	
	/**
	 * Turns each marker whose spawn animation has finished into a monster. The id picks the
	 * subclass, boss ids also put their effect node on monster_layer, and several show the boss
	 * warning. The monster's blood sprite and progress timer are added beside it on monster_layer,
	 * where the removal paths look for them. remove(i--) keeps the loop from skipping the next
	 * marker.
	 */
	public void addMonsFrom_beforemonster() {
		for (int i = 0; i < list_beforemonster.size(); i++) {
			BeforeMonsterSprite _before = list_beforemonster.get(i);
			if (_before.getIsCandelete()) {
				int actionid = 0;
				MonsterSprite mons = null;
				int monsid = _before.getMonsterId();
				if (monsid == 235) {
					mons = new SkillMonsterSprite();
				} else if (monsid == 221) {
					mons = new SkillTankMonsterSprite();
					((SkillTankMonsterSprite) mons).getWudiEffect().autoRelease();
					addChild(((SkillTankMonsterSprite) mons).getWudiEffect(),1);
					((SkillTankMonsterSprite) mons).getWudiEffect().setVisible(true);
				} else if (monsid == 223 ||monsid== 224||monsid== 255) {
					mons = new FatMonsterSprite();
				}else if(monsid==232){
					mons = new BOSS1MonsterSprite();
					((BOSS1MonsterSprite)mons).getBossEffect().autoRelease();
					monster_layer.addChild(((BOSS1MonsterSprite)mons).getBossEffect(),1);
					if(cur_big_stage==3&&cur_small_stage==6){
						initBossTipsSecond();
					}
				}else if(monsid==233){
					mons = new Boss2MonsterSprite();
					((Boss2MonsterSprite)mons).getBossEffect().autoRelease();
					monster_layer.addChild(((Boss2MonsterSprite)mons).getBossEffect(),1);
				}else if(monsid==231){
					mons = new BaoJunMonsterSprite();
					((BaoJunMonsterSprite)mons).getBossEffect().autoRelease();
					monster_layer.addChild(((BaoJunMonsterSprite)mons).getBossEffect(),1);
					initBossTipsSecond();
				}else if(monsid==234){
					mons = new BossYouLingMonsterSprite();
					((BossYouLingMonsterSprite)mons).getBossEffect().autoRelease();
					monster_layer.addChild(((BossYouLingMonsterSprite)mons).getBossEffect(),1);
				}else if(monsid==240){
					mons = new BOSS3MonsterSprite();
					((BOSS3MonsterSprite)mons).getBossEffect().autoRelease();
					monster_layer.addChild(((BOSS3MonsterSprite)mons).getBossEffect(),1);
					initBossTipsSecond();
				}else {
					mons = new MonsterSprite();
				}
				// add bitmap
				mons.setMonsMW(getMonsRawId(monsid), actionid, getMonsActionBitmap(monsid));
				if (monsid == 211) {
					mons.setContentSize(mons.getFrameWidht(), mons.getFrameHeight()/2.f);
				}else{
				mons.setContentSize(mons.getFrameWidht(), mons.getFrameHeight() * 0.9f);// 容错范围
				}
				Tools.setScaleSpriteNode(mons);
				mons.getMonsMW().setPosition(mons.getFrameWidht() / 2.f, 0);
				// A slot index of -2 keeps the marker's own position.
				if (_before.getPositionIndex() == -2) {
					mons.setPosition(_before.getPositionX(), _before.getPositionY());
				}else if(monsid==300){
					mons.setPosition(getMonsKengType_new(_before.getMonsterId())[_before.getPositionIndex()] * ddhActivity.screen_kx - mons.getWidth()/2.f, 240*ddhActivity.screen_ky);
				}
				else if(monsid==231){
					mons.setPosition(BaoJunMonsterSprite.kengid_position[0][0] * ddhActivity.screen_kx, BaoJunMonsterSprite.kengid_position[0][1] * ddhActivity.screen_ky);
				}
				else if(monsid==240){
					mons.setPosition(_before.getPositionX()-mons.getWidth()/2f, _before.getPositionY());
				}
				else {
					// Other ids are centred on their slot x at design height 665, below the marker
					// at 730.
					mons.setPosition(getMonsKengType_new(_before.getMonsterId())[_before.getPositionIndex()] * ddhActivity.screen_kx - mons.getWidth()/2.f, 665*ddhActivity.screen_ky);
				}
				
				mons.getMonsMW().autoRelease();
				mons.addChild(mons.getMonsMW());
				monster_layer.addChild(mons,0);
				mons.updateSpriteAction();

				mons.getMos_sprBlood().autoRelease();
				mons.getMonsProTimer().autoRelease();
				
				mons.autoRelease();
				monster_layer.addChild(mons.getMos_sprBlood(),1);
				monster_layer.addChild(mons.getMonsProTimer(),1);

				mons.setMonsId(monsid);
				mons.initData();
				mons.setShowId(monsShowId);
				monsShowId++;
				// Id 233 gets thresholds at 40 and 70 percent of its total after initData; a total
				// of 5000 gives 2000 and 3500.
				if (monsid==233) {
					((Boss2MonsterSprite)mons).setHp1(mons.getTotalHp()*40f/100f);
					((Boss2MonsterSprite)mons).setHp2(mons.getTotalHp()*70f/100f);
				}
				list_monster.add(mons);
				monster_layer.removeChild(_before, true);
				list_beforemonster.remove(i--);
				// Id 231 starts in state 0 at slot 0 with setBati(true).
				if(mons.getId()==231){
					mons.setStataes(0);
					mons.setBati(true);
					((BaoJunMonsterSprite)mons).setCurKengid(0);
				}
			}
		}
	}

	/**
	 * Returns the nine-slot table for every id, unlike getMonsKengType, which picks a table by id.
	 */
	public float[] getMonsKengType_new(int monsterId) {
		return Const.monster_born_positon_keng9_x;
	}

	/**
	 * Returns null for ids not listed. Survive mode moves 212, 221, 235, 224, 225 and 255 to the
	 * eight-slot table.
	 */
	public float[] getMonsKengType(int monsterId) {
		float[] kengType = null;
		switch (monsterId) {
		case 211:
		case 213:
		case 214:
		case 2131:
		case 223:
		case 2231:
			kengType = Const.monster_born_positon_keng8_x;
			break;
		case 212:
		case 221:
		case 235:
			if (GameMainMenuLayer.isSurviveMode) {
				kengType = Const.monster_born_positon_keng8_x;
			} else {
				kengType = Const.monster_born_positon_keng4_x;
			}

			break;
		case 224:
		case 225:
		case 255:
			if (GameMainMenuLayer.isSurviveMode) {
				kengType = Const.monster_born_positon_keng8_x;
			} else {
				kengType = Const.monster_born_positon_keng7_x;
			}
			break;
		case 231:
		case 232:
		case 233:
			kengType = Const.monster_born_positon_keng8_x;
			break;
		case 300:
			kengType = Const.monster_born_positon_special_bianfu;
			break;
		}

		return kengType;
	}

	/**
	 * Returns -1 for any id not listed. 224, 225 and 255 share the same raw resource.
	 */
	public static int getMonsRawId(int monsterId) {
		int raw_id = -1;
		switch (monsterId) {
		case 211:
			raw_id = R.raw.d_211;
			break;
		case 212:
			raw_id = R.raw.d_212;
			break;
		case 213:
			raw_id = R.raw.hj1;
			break;
		case 214:
			raw_id = R.raw.hj214;
			break;
		case 221:
			raw_id = R.raw.d_221;
			break;
		case 223:
			raw_id = R.raw.daodanche;
			break;
		case 224:
		case 225:
			raw_id = R.raw.d_255;
			break;
		case 231:
			raw_id = R.raw.d_231;
			break;
		case 232:
			raw_id = R.raw.d_232;
			break;
		case 233:
			raw_id = R.raw.d_233;
			break;
		case 234:
			raw_id = R.raw.d_234;
			break;
		case 235:
			raw_id = R.raw.monster235;
			break;
		case 240:
			raw_id = R.raw.d_240;
			break;
		case 255:
			raw_id = R.raw.d_255;
			break;
		}
		return raw_id;
	}

	/**
	 * Returns null for any id not listed, including 300. The order of textures differs by
	 * id (232 lists its attack frame first), so each array must match the order its raw data
	 * expects.
	 */
	public static Texture2D[] getMonsActionBitmap(int monsterId) {
		Texture2D[] bitmaps = null;
		switch (monsterId) {
		case 211:
			bitmaps = new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_211daiji).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_211gongji).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_211guangxiao).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_211yan).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_211yy).autoRelease(), };
			break;
		case 212:
			bitmaps = new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_212daiji).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_212gongji).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_212kaihuogh).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_212yan1).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_212yingzi).autoRelease(), };
			break;
		case 213:
			bitmaps = new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.yingzi).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.paohuo4).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.yan1).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.daijih).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.gongjih).autoRelease() };
			break;
		case 214:
			bitmaps = new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.paohuo4).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_255yan1).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.hj2daiji_214).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.hj2gongji_214).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_214yingzi).autoRelease() };

			break;
		case 221:
			bitmaps = new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_221daiji).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_221yingzi).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_221gongji).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_221kaihuogh).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_221yan1).autoRelease() };
			break;
		case 223:
			bitmaps = new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_2231daiji).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_2231yingzi).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_2231yan1).autoRelease() };
			break;
		case 224:
		case 225:
		// 224, 225 and 255 use the same texture set.
		case 255:
			bitmaps = new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_255daiji).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_255yingzi).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_255gongji).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_255kaihuogh).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_255yan1).autoRelease() };
			break;
		case 231:
			bitmaps = new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_231daiji).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_231gongji).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_231kaihuo).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_231yan).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_231yy).autoRelease() };
			break;
		case 233:
			bitmaps = new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_233daiji).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_233gongji).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_233kaihuo).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_233yan).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_233yy).autoRelease() };
			break;
		case 232:
			bitmaps = new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_232gongj).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_232daiji).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_232yizi).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_232shunyi).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_232guangxiao).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_232yan).autoRelease() };
			break;
		case 234:
			bitmaps = new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_234gongji).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_234yy).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_234huoguang).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_234kaihuo).autoRelease() };
			break;
		case 240:
			bitmaps = new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_240daiji).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_240gongji).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_240yy).autoRelease(), (Texture2D) Texture2D.makePNG(R.drawable.d_240kaihuo).autoRelease(),
					(Texture2D) Texture2D.makePNG(R.drawable.d_240yan).autoRelease() };
			break;
		default:
			bitmaps = null;
			break;
		}
		return bitmaps;
	}

	public void updateWarplantMove(){}

	public void war_move_over(){}

	    // Spawns three summoned boss minions once the boss has started its summon.
	    public void addFSMonster() {
	        // The flag is static on BOSS1MonsterSprite and cleared here, so one summon request
	        // adds the copies once. Each copy is not real, has 100 hp at scale 0.7 in state 7, and
	        // sits at four-slot x values 0 to 2 at two-thirds of 800 design units, about 533
	        // scaled by screen_ky.
	        if (BOSS1MonsterSprite.isStartFS) {
	            for (int i = 0; i < 3; i++) {
	                BOSS1MonsterSprite mons = new BOSS1MonsterSprite();
	                mons.setMonsMW(getMonsRawId(232), 0, getMonsActionBitmap(232));
	                mons.setContentSize(mons.getFrameWidht(), mons.getFrameHeight() * 0.7f);
	                Tools.setScaleSpriteNode(mons);
	                mons.getMonsMW().setPosition(mons.getFrameWidht() / 2.0f, 0.0f);
	                mons.addChild(mons.getMonsMW());
	                mons.autoRelease();
	                monster_layer.addChild(mons, 0);
	                mons.setStataes(7);
	                mons.updateSpriteAction();
	                mons.setReal(false);
	                mons.getMos_sprBlood().autoRelease();
	                mons.getMonsProTimer().autoRelease();
	                mons.setMonsId(232);
	                mons.initData();
	                mons.setShowId(monsShowId);
	                mons.setMonsterHp(100.0f);
	                mons.setTotalHp(100.0f);
	                mons.setScale(0.7f);
	                monsShowId++;
	                list_monster.add(mons);
	                mons.setPosition(Const.monster_born_positon_keng4_x[i] * ddhActivity.screen_kx,
	                        800.0f * ddhActivity.screen_ky * 2.0f / 3.0f);
	                monster_layer.addChild(mons.getMos_sprBlood());
	                monster_layer.addChild(mons.getMonsProTimer());
	            }
	            BOSS1MonsterSprite.isStartFS = false;
	        }
	    }

	    /**
	     * Skipped in survive mode, where the wave banner sprites stay null; setBoTipsMove and
	     * updateStageBoTips test the same mode first.
	     */
	    public void initStageBo_tips() {
	        if (!GameMainMenuLayer.isSurviveMode) {
	            spr_stgae_bo1 = Sprite.make(R.drawable.yindao28);
	            Tools.setScaleNode(spr_stgae_bo1);
	            addChild(spr_stgae_bo1, 1);
	            spr_stgae_bo1.setVisible(false);

	            spr_stgae_bo2 = Sprite.make(getBo_Tips(cur_flush_index));
	            Tools.setScaleNode(spr_stgae_bo2);
	            addChild(spr_stgae_bo2, 1);
	            spr_stgae_bo2.setVisible(false);
	        }
	    }

	    /**
	     * Slides both banner sprites from x -150 to 237 at y 450 over 0.5 s, after swapping in the
	     * current wave's texture.
	     */
	    public void setBoTipsMove() {
	        if (!GameMainMenuLayer.isSurviveMode) {
	            spr_stgae_bo1.setVisible(true);
	            spr_stgae_bo2.setVisible(true);
	            spr_stgae_bo2.setTexture((Texture2D) Texture2D.makePNG(getBo_Tips(cur_flush_index)).autoRelease());

	            MoveTo move1 = (MoveTo) MoveTo.make(0.5f, -150 * ddhActivity.screen_kx, 450 * ddhActivity.screen_ky, 237 * ddhActivity.screen_kx, 450 * ddhActivity.screen_ky).autoRelease();
	            MoveTo move2 = (MoveTo) MoveTo.make(0.5f, -150 * ddhActivity.screen_kx, 450 * ddhActivity.screen_ky, 237 * ddhActivity.screen_kx, 450 * ddhActivity.screen_ky).autoRelease();
	            spr_stgae_bo1.runAction(move1);
	            spr_stgae_bo2.runAction(move2);
	        }
	    }

	    /**
	     * The 500 ms hold starts only when the banner's x equals the MoveTo target 237. After the
	     * hold both sprites slide off to x 630.
	     */
	    public void updateStageBoTips() {
	        if (!GameMainMenuLayer.isSurviveMode) {
	            if (isGameStageBoTips) {
	                if (spr_stgae_bo1.getPositionX() == 237 * ddhActivity.screen_kx) {
	                    if (time_waitting_showBoTips == null)
	                        time_waitting_showBoTips = new TimeTask(500);
	                }

	                if (time_waitting_showBoTips != null) {
	                    time_waitting_showBoTips.updateTimeRunning();
	                    if (time_waitting_showBoTips.isTimeOver()) {
	                        time_waitting_showBoTips.setTime(0);
	                        time_waitting_showBoTips = null;
	                        isGameStageBoTips = false;

	                        MoveTo move11 = (MoveTo) MoveTo.make(0.5f, spr_stgae_bo1.getPositionX(), 450 * ddhActivity.screen_ky, 630 * ddhActivity.screen_kx, 450 * ddhActivity.screen_ky).autoRelease();
	                        MoveTo move21 = (MoveTo) MoveTo.make(0.5f, spr_stgae_bo2.getPositionX(), 450 * ddhActivity.screen_ky, 630 * ddhActivity.screen_kx, 450 * ddhActivity.screen_ky).autoRelease();

	                        spr_stgae_bo1.runAction(move11);
	                        spr_stgae_bo2.runAction(move21);
	                    }
	                }
	            }
	        }
	    }

	    /**
	     * Wave 0 and wave 1 have their own banners; every later wave shares one.
	     */
	    public int getBo_Tips(int cur_bo) {
	        int img = R.drawable.yindao16;
	        if (cur_bo == 0) {
	            img = R.drawable.yindao32;
	        } else if (cur_bo == 1) {
	            img = R.drawable.yindao15;
	        } else {
	            img = R.drawable.yindao16;
	        }
	        return img;
	    }

	    /**
	     * Builds the hidden stage number labels, divider and stage name used by
	     * updateGameStageTips.
	     */
	    public void initStageTips() {
	        numebr_stage_atlas_big = AtlasLabel.make(cur_big_stage + "", (Texture2D) Texture2D.makePNG(R.drawable.yindao30).autoRelease(), CharMapUtil.getNumCharMap(48.0f, 58.0f));
	        Tools.setScaleNode(numebr_stage_atlas_big);
	        numebr_stage_atlas_big.setAnchorX(0.0f);
	        addChild(numebr_stage_atlas_big, 1);
	        Tools.setScaleNodePosition(numebr_stage_atlas_big, 184, 122);
	        numebr_stage_atlas_big.setVisible(false);

	        spr_stage_fenge_tips = Sprite.make(R.drawable.yindao29);
	        Tools.setScaleNode(spr_stage_fenge_tips);
	        Tools.setScaleNodePosition(spr_stage_fenge_tips, 244, 120);
	        addChild(spr_stage_fenge_tips, 1);
	        spr_stage_fenge_tips.setVisible(false);

	        numebr_stage_atlas_small = AtlasLabel.make(cur_small_stage + "", (Texture2D) Texture2D.makePNG(R.drawable.yindao30).autoRelease(), CharMapUtil.getNumCharMap(48.0f, 58.0f));
	        Tools.setScaleNode(numebr_stage_atlas_small);
	        numebr_stage_atlas_small.setAnchorX(0.0f);
	        addChild(numebr_stage_atlas_small, 1);
	        Tools.setScaleNodePosition(numebr_stage_atlas_small, 264, 122);
	        numebr_stage_atlas_small.setVisible(false);

	        spr_stage_name_tips = Sprite.make(getMapTipsName(cur_big_stage, cur_small_stage));
	        Tools.setScaleNode(spr_stage_name_tips);
	        Tools.setScaleNodePosition(spr_stage_name_tips, 240, 190);
	        addChild(spr_stage_name_tips, 1);
	        spr_stage_name_tips.setVisible(false);
	    }

	    /**
	     * Fades the four tip nodes in through alpah, one step every 11 calls, so 6 steps take
	     * about 66 calls, then holds for 500 ms. isGameStageTips1 then fades them out step by step
	     * and hides them at index 0. Survive mode shows only the name sprite.
	     */
	    public void updateGameStageTips() {
	        if (isGameStageTips) {
	            numebr_stage_atlas_big.setVisible(!GameMainMenuLayer.isSurviveMode);
	            numebr_stage_atlas_big.setAlpha(alpah[gameStageTips_index]);

	            spr_stage_fenge_tips.setVisible(!GameMainMenuLayer.isSurviveMode);
	            spr_stage_fenge_tips.setAlpha(alpah[gameStageTips_index]);

	            numebr_stage_atlas_small.setVisible(!GameMainMenuLayer.isSurviveMode);
	            numebr_stage_atlas_small.setAlpha(alpah[gameStageTips_index]);

	            spr_stage_name_tips.setVisible(true);
	            spr_stage_name_tips.setAlpha(alpah[gameStageTips_index]);

	            stage_showTips_timecout++;
	            if (stage_showTips_timecout > 10) {
	                stage_showTips_timecout = 0;
	                gameStageTips_index++;
	                if (gameStageTips_index >= alpah.length - 1) {
	                    gameStageTips_index = alpah.length - 1;

	                    if (time_waitting_showTips == null) {
	                        time_waitting_showTips = new TimeTask(500);
	                    }

	                }
	            }

	            if (time_waitting_showTips != null) {
	                time_waitting_showTips.updateTimeRunning();
	                if (time_waitting_showTips.isTimeOver()) {
	                    time_waitting_showTips.setTime(0);
	                    time_waitting_showTips = null;
	                    isGameStageTips = false;
	                    isGameStageTips1 = true;
	                }
	            }
	        }

	        if (isGameStageTips1) {
	            stage_showTips_timecout++;
	            if (stage_showTips_timecout > 10) {
	                stage_showTips_timecout = 0;
	                gameStageTips_index--;
	                if (gameStageTips_index <= 0) {
	                    isGameStageTips1 = false;
	                    numebr_stage_atlas_big.setVisible(false);
	                    spr_stage_fenge_tips.setVisible(false);
	                    numebr_stage_atlas_small.setVisible(false);
	                    spr_stage_name_tips.setVisible(false);
	                    gameStageTips_index = 0;
	                    stage_showTips_timecout = 0;
	                }
	            }

	            numebr_stage_atlas_big.setAlpha(alpah[gameStageTips_index]);
	            spr_stage_fenge_tips.setAlpha(alpah[gameStageTips_index]);
	            numebr_stage_atlas_small.setAlpha(alpah[gameStageTips_index]);
	            spr_stage_name_tips.setAlpha(alpah[gameStageTips_index]);
	        }

	    }

	    /**
	     * Survive mode has its own name; otherwise each big stage has one name for all its
	     * sub-stages.
	     */
	    public int getMapTipsName(int cur_bigStage, int cur_smallStage) {
	        int img = R.drawable.dm_m1;
	        if (GameMainMenuLayer.isSurviveMode) {
	            img = R.drawable.sur_vivezuihou;
	        } else {
	            if (cur_bigStage == 0) {
	                switch (cur_smallStage) {
	                    case 0:
	                    case 1:
	                    case 2:
	                    case 3:
	                        return R.drawable.dm_m1;
	                }
	            } else if (cur_bigStage == 1) {
	                switch (cur_smallStage) {
	                    case 0:
	                        return R.drawable.dm_m2;
	                    case 1:
	                        return R.drawable.dm_m2;
	                    case 2:
	                        return R.drawable.dm_m2;
	                    case 3:
	                        return R.drawable.dm_m2;
	                }
	            } else if (cur_bigStage == 2) {
	                switch (cur_smallStage) {
	                    case 0:
	                        return R.drawable.dm_m3;
	                    case 1:
	                        return R.drawable.dm_m3;
	                    case 2:
	                        return R.drawable.dm_m3;
	                    case 3:
	                        return R.drawable.dm_m3;
	                }
	            } else if (cur_bigStage == 3) {
	                switch (cur_smallStage) {
	                    case 0:
	                        return R.drawable.dm_m4;
	                    case 1:
	                        return R.drawable.dm_m4;
	                    case 2:
	                        return R.drawable.dm_m4;
	                    case 3:
	                        return R.drawable.dm_m4;
	                    case 4:
	                        return R.drawable.dm_m4;
	                    case 5:
	                        return R.drawable.dm_m4;
	                    case 6:
	                        return R.drawable.dm_m4;
	                }
	            }
	            // any other stage or sub-stage falls back to the last map name
	            img = R.drawable.dm_m4;
	        }
	        return img;
	    }

	    /**
	     * Shows the boss warning for 3000 ms; updateBossFlushTips blinks it and then switches the
	     * music.
	     */
	    public void initBossTipsSecond() {
	        if (!GameMainMenuLayer.isSurviveMode) {
	            spr_boss_head.setVisible(true);
	            spr_boss_danger1.setVisible(true);
	            spr_boss_danger2.setVisible(true);
	            timer_BossTips = new TimeTask(3000);
	        }
	    }

	    public int getBossHeadTips(int bigStage) {
	        int img = R.drawable.dx_boss1_1;
	        return img;
	    }

	    /**
	     * Builds the hidden warning sprites. Survive mode builds none, and initBossTipsSecond
	     * checks the same flag.
	     */
	    public void initBossFlushTipsFirst(int cur_stage) {
	        if (!GameMainMenuLayer.isSurviveMode) {
	            spr_boss_head = Sprite.make(getBossHeadTips(cur_stage));
	            Tools.setScaleNode(spr_boss_head);
	            Tools.setScaleNodePosition(spr_boss_head, 155, 350);
	            addChild(spr_boss_head, 2);
	            spr_boss_head.setVisible(false);

	            spr_boss_danger1 = Sprite.make(R.drawable.yindao33);
	            Tools.setScaleNode(spr_boss_danger1);
	            Tools.setScaleNodePosition(spr_boss_danger1, 290, 350);
	            addChild(spr_boss_danger1, 2);
	            spr_boss_danger1.setVisible(false);

	            spr_boss_danger2 = Sprite.make(R.drawable.yindao31);
	            Tools.setScaleNode(spr_boss_danger2);
	            Tools.setScaleNodePosition(spr_boss_danger2, 290, 350);
	            addChild(spr_boss_danger2, 2);
	            spr_boss_danger2.setVisible(false);
	        }
	    }

	    /**
	     * Toggles isFlushBossStager whenever boos_timeCount % 6 is 4, so the two danger sprites
	     * swap every 6 calls. At the end it hides them and replaces the background music with the
	     * boss track.
	     */
	    public void updateBossFlushTips() {
	        if (timer_BossTips != null) {
	            timer_BossTips.updateTimeRunning();
	            boos_timeCount++;
	            if (boos_timeCount % 6 == 4) {
	                isFlushBossStager = !isFlushBossStager;
	            }

	            if (isFlushBossStager) {
	                spr_boss_danger1.setVisible(true);
	                spr_boss_danger2.setVisible(false);
	            } else {
	                spr_boss_danger1.setVisible(false);
	                spr_boss_danger2.setVisible(true);
	            }

	            if (boos_timeCount > 1000)
	                boos_timeCount = 0;

	            if (timer_BossTips.isTimeOver()) {
	                timer_BossTips.setTime(0);
	                timer_BossTips = null;
	                spr_boss_head.setVisible(false);
	                spr_boss_danger1.setVisible(false);
	                spr_boss_danger2.setVisible(false);

	                if (AudioManager.isBackgroundPlaying())
	                    Sound.stopMusicBg();
	                Sound.playMusicBg(R.raw.bosscome, MusicSetLayer.isPlayMusicbg);
	            }
	        }
	    }

	    /**
	     * Sizes the spawn flags from this stage's rows in the two Const schedules. New boolean
	     * arrays start false, so the loops only restate that.
	     */
	    public void initMubei() {
	        int length = Const.stage_mubi_flush_data[cur_big_stage][cur_small_stage].length;
	        cur_stageisHaveFlushMuBei = new boolean[length];
	        for (int i = 0; i < cur_stageisHaveFlushMuBei.length; i++) {
	            cur_stageisHaveFlushMuBei[i] = false;
	        }

	        int length1 = Const.stage_baoxiang_flush_data[cur_big_stage][cur_small_stage].length;
	        cur_stageisHaveFlushBaoxiang = new boolean[length1];
	        for (int i = 0; i < cur_stageisHaveFlushBaoxiang.length; i++) {
	            cur_stageisHaveFlushBaoxiang[i] = false;
	        }
	    }

	    /**
	     * Spawns at most one mubei and one chest per call, each row once. A mubei row holds time
	     * in seconds, id, 1-based position, monster type and wave. A chest row holds time and
	     * wave. Survive mode reads mubei rows from index 7 of the table.
	     */
	    public void flush_mubeiItem() {
	        if (isGameWin || isgameloding)
	            return;

	        long totaltime = System.currentTimeMillis();
	        long totalSecond = totaltime - total_start_seconds;

	        int length = Const.stage_mubi_flush_data[cur_big_stage][cur_small_stage].length;
	        for (int i = 0; i < length; i++) {

	            int index = cur_big_stage;
	            if (GameMainMenuLayer.isSurviveMode) {
	                index = 7;
	            }

	            if (totalSecond >= Const.stage_mubi_flush_data[index][cur_small_stage][i][0] * 1000 + totalwaittingSecond &&
	                    !cur_stageisHaveFlushMuBei[i] && cur_flush_index == Const.stage_mubi_flush_data[index][cur_small_stage][i][4]) {
	                cur_stageisHaveFlushMuBei[i] = true;

	                int positonx = Const.bubei_positon[Const.stage_mubi_flush_data[index][cur_small_stage][i][2] - 1][0];
	                int positony = Const.bubei_positon[Const.stage_mubi_flush_data[index][cur_small_stage][i][2] - 1][1];
	                int monsType = Const.stage_mubi_flush_data[index][cur_small_stage][i][3];
	                int mubei_position = Const.stage_mubi_flush_data[index][cur_small_stage][i][2] - 1;//从1开始计数的

	                addMubei(Const.stage_mubi_flush_data[index][cur_small_stage][i][1], positonx, positony, monsType, mubei_position);
	                Sound.playMusicEffect(R.raw.mubeiflush, MusicSetLayer.isPlayMusicEffect);
	                break;
	            }
	        }

	        for (int i = 0; i < Const.stage_baoxiang_flush_data[cur_big_stage][cur_small_stage].length; i++) {
	            if (totalSecond >= Const.stage_baoxiang_flush_data[cur_big_stage][cur_small_stage][i][0] * 1000 + totalwaittingSecond
	                    && !cur_stageisHaveFlushBaoxiang[i] && cur_flush_index == Const.stage_baoxiang_flush_data[cur_big_stage][cur_small_stage][i][1]) {
	                cur_stageisHaveFlushBaoxiang[i] = true;
	                addBaoxiangAi();
	                return;
	            }
	        }

	    }

	    /**
	     * Builds a mubei of id 0 or 1 with its own animation on monster_layer. Id 1 is tagged 3 so
	     * updateSortMonsterOrder can lift it, and it plays a drop sound.
	     */
	    public void addMubei(int id, float x, float y, int monsType, int mubei_posiontid) {
	        MuBeiAndStoneSprite mubei = null;

	        if (id == 0) {
	            mubei = new MuBeiAndStoneSprite(R.raw.d_cxxga, 0, new Texture2D[]{(Texture2D) Texture2D.makePNG(R.drawable.d_cxxg11).autoRelease(),
	                    (Texture2D) Texture2D.makePNG(R.drawable.d_cxxg12).autoRelease(),});
	        } else if (id == 1) {
	            mubei = new MuBeiAndStoneSprite(R.raw.d_cxxgb, 0, new Texture2D[]{(Texture2D) Texture2D.makePNG(R.drawable.d_cxxg21).autoRelease(),
	                    (Texture2D) Texture2D.makePNG(R.drawable.d_cxxg22).autoRelease(),});
	        }

	        mubei.setId(id);

	        mubei.autoRelease();
	        mubei.setMonsType(monsType);
	        mubei.setpositon_id(mubei_posiontid);
	        mubei.updateAinimation();

	        if (id == 0) {
	            Tools.setScaleNodePosition(mubei, x, y);
	            Tools.setScaleNode(mubei);
	            monster_layer.addChild(mubei, 0);
	        } else {
	            Tools.setScaleNodePosition(mubei, x, y);
	            Tools.setScaleNode(mubei);
	            Sound.playMusicEffect(R.raw.yunshidrop, MusicSetLayer.isPlayMusicEffect);
	            monster_layer.addChild(mubei, 0, 3);
	        }

	        list_mubei.add(mubei);
	    }

	/**
	 * Releases a mubei's monsters by type: 1 gives four 211, 2 two 221, 3 four 214, 4 two 213 and
	 * 5 two 223. They are placed at the bubei position table for the mubei's position, 30 units
	 * right. They go to list_beforemonster_bilei for updateMubei to convert.
	 */
	public void flushBubeiMonster(MuBeiAndStoneSprite mubei) {
		BeforeMonsterSprite begore_mons;
		boolean isUsefuHuo;
		
		if (ddhActivity.isTeachStage&&item3_number==1) {// 引导时
			isUsefuHuo = true;
		}else {
			isUsefuHuo = false;
		}
		
		if (mubei.getMonsType() == 1) {
			for (int i = 0; i < 4; i++) {
				begore_mons = new BeforeMonsterSprite(
						isUsefuHuo ? R.raw.d_chuxian : getShuaGuaiRaw(211), 0,
						new Texture2D[] { (Texture2D) Texture2D.makePNG(
								isUsefuHuo ? R.drawable.d_chuxiann : getShuaGuaiResid(211))
								.autoRelease() });
				Tools.setScaleSpriteNode(begore_mons);
				Tools.setScaleNodePosition(begore_mons,
						Const.bubei_211positon[mubei.getPositionId()][i][0]+30,
						Const.bubei_211positon[mubei.getPositionId()][i][1]);
				begore_mons.autoRelease();
				monster_layer.addChild((begore_mons), 0);
				begore_mons.updateSpriteAction();
				begore_mons.setMonsterId(211);
				list_beforemonster_bilei.add(begore_mons);
			}
		} else if (mubei.getMonsType() == 2) {
			for (int i = 0; i < 2; i++) {
				begore_mons = new BeforeMonsterSprite(
						isUsefuHuo ?R.raw.d_chuxian : getShuaGuaiRaw(221), 0,
						new Texture2D[] { (Texture2D) Texture2D.makePNG(
								isUsefuHuo ? R.drawable.d_chuxiann : getShuaGuaiResid(221))
								.autoRelease() });
				begore_mons.autoRelease();
				Tools.setScaleSpriteNode(begore_mons);
				Tools.setScaleNodePosition(begore_mons,
						Const.bubei_221positon[mubei.getPositionId()][i][0]+30,
						Const.bubei_221positon[mubei.getPositionId()][i][1]);
				monster_layer.addChild((begore_mons), 0);
				begore_mons.updateSpriteAction();
				begore_mons.setMonsterId(221);
				list_beforemonster_bilei.add(begore_mons);
			}
		} else if (mubei.getMonsType() == 3) {
			for (int i = 0; i < 4; i++) {
				begore_mons = new BeforeMonsterSprite(
						isUsefuHuo ?R.raw.d_chuxian : getShuaGuaiRaw(214), 0,
						new Texture2D[] { (Texture2D) Texture2D.makePNG(
								isUsefuHuo ? R.drawable.d_chuxiann : getShuaGuaiResid(214))
								.autoRelease() });
				begore_mons.autoRelease();
				Tools.setScaleSpriteNode(begore_mons);
				Tools.setScaleNodePosition(begore_mons,
						Const.bubei_211positon[mubei.getPositionId()][i][0]+30,
						Const.bubei_211positon[mubei.getPositionId()][i][1]);
				monster_layer.addChild((begore_mons), 0);
				begore_mons.updateSpriteAction();
				begore_mons.setMonsterId(214);
				list_beforemonster_bilei.add(begore_mons);
			}
		} else if (mubei.getMonsType() == 4) {
			for (int i = 0; i < 2; i++) {
				begore_mons = new BeforeMonsterSprite(
						isUsefuHuo ? R.raw.d_chuxian : getShuaGuaiRaw(213), 0,
						new Texture2D[] { (Texture2D) Texture2D.makePNG(
								isUsefuHuo ? R.drawable.d_chuxiann : getShuaGuaiResid(213))
								.autoRelease() });
				begore_mons.autoRelease();
				Tools.setScaleSpriteNode(begore_mons);
				Tools.setScaleNodePosition(begore_mons,
						Const.bubei_221positon[mubei.getPositionId()][i][0]+30,
						Const.bubei_221positon[mubei.getPositionId()][i][1]);
				monster_layer.addChild((begore_mons), 0);
				begore_mons.updateSpriteAction();
				begore_mons.setMonsterId(213);
				list_beforemonster_bilei.add(begore_mons);
			}
		} else if (mubei.getMonsType() == 5) {
			for (int i = 0; i < 2; i++) {
				begore_mons = new BeforeMonsterSprite(
						isUsefuHuo ? R.raw.d_chuxian : getShuaGuaiRaw(223), 0,
						new Texture2D[] { (Texture2D) Texture2D.makePNG(
								isUsefuHuo ?  R.drawable.d_chuxiann : getShuaGuaiResid(223))
								.autoRelease() });
				begore_mons.autoRelease();
				Tools.setScaleSpriteNode(begore_mons);
				Tools.setScaleNodePosition(begore_mons,
						Const.bubei_221positon[mubei.getPositionId()][i][0]+30,
						Const.bubei_221positon[mubei.getPositionId()][i][1]);
				monster_layer.addChild((begore_mons), 0);
				begore_mons.updateSpriteAction();
				begore_mons.setMonsterId(223);
				list_beforemonster_bilei.add(begore_mons);
			}
		}
	}

	/*
	 * 墓碑的更新
	 */
	public void updateMubei() {
		// Runs each mubei while the stage is not won, and a mubei in state 3 starts the big shake.
		// Id 0 releases its monsters once and is removed at once. Id 1 releases them and stays
		// until getCanDelete.
		if (isGameWin==false) {
			MuBeiAndStoneSprite mubei;
			for (int i = 0; i < list_mubei.size(); i++) {
				mubei = list_mubei.get(i);
				mubei.update();

				if (mubei.getStates() == 3&&isStartQuake==false) {
					setInitQuake();
				}
				if (mubei.getId() == 0) {
					if (mubei.getCanFlushMons()) {
						mubei.setCanFlushMons(false);
						flushBubeiMonster(mubei);
						mubei.autoRelease();
						monster_layer.removeChild(mubei, true);
						list_mubei.remove(i--);
					}
				} else if (mubei.getId() == 1) {
					if (mubei.getCanFlushMons()) {
						flushBubeiMonster(mubei);
						mubei.setCanFlushMons(false);
					} else if (mubei.getCanDelete()) {
						mubei.autoRelease();
						monster_layer.removeChild(mubei, true);
						list_mubei.remove(i--);
					}
				}
			}

			{
				// Each finished marker becomes a monster 30 units left and 50 below it, with its
				// blood sprite and timer on monster_layer.
				for (int j = 0; j < list_beforemonster_bilei.size(); j++) {
					BeforeMonsterSprite _before = list_beforemonster_bilei
							.get(j);
					if (_before.getIsCandelete()) {
						MonsterSprite mons;

						if (_before.getMonsterId() == 221) {
							mons = new SkillTankMonsterSprite();
							((SkillTankMonsterSprite) mons).getWudiEffect()
									.autoRelease();
							this.addChild(
									((SkillTankMonsterSprite) mons)
											.getWudiEffect(), 1);
							((SkillTankMonsterSprite) mons).getWudiEffect()
									.setVisible(true);

							mons.setMonsMW(getMonsRawId(221), 0,
									getMonsActionBitmap(221));
						} else if (_before.getMonsterId() == 223) {
							mons = new BigYouLingMonsterSprite();
							mons.setMonsMW(getMonsRawId(223), 0,
									getMonsActionBitmap(223));
						} else {
							mons = new MonsterSprite();
							mons.setMonsMW(getMonsRawId(211), 0,
									getMonsActionBitmap(211));
						}

						if (_before.getMonsterId() == 211) {
							mons.setContentSize(mons.getFrameWidht(),
									mons.getFrameHeight() / 2);
						} else {
							mons.setContentSize(mons.getFrameWidht(),
									mons.getFrameHeight() * 0.7f);
						}
						Tools.setScaleSpriteNode(mons);
						mons.getMonsMW().setPosition(mons.getFrameWidht() / 2,
								0);
						
						mons.setPosition(_before.getPositionX()-30,
								_before.getPositionY() - 50 * ddhActivity.screen_ky);
						mons.addChild(mons.getMonsMW());

						monster_layer.addChild(mons, 0);
						mons.updateSpriteAction();
						mons.autoRelease();
						mons.getMos_sprBlood().autoRelease();
						mons.getMonsProTimer().autoRelease();
						monster_layer.addChild(mons.getMos_sprBlood(), 1);
						monster_layer.addChild(mons.getMonsProTimer(), 1);
						mons.setMonsId(_before.getMonsterId());
						mons.initData();
						mons.setShowId(monsShowId);
						monsShowId++;
						list_monster.add(mons);

						_before.autoRelease();
						monster_layer.removeChild(_before, true);
						list_beforemonster_bilei.remove(j--);
						if (mons.getId() == 221) {
							// A 221 from a mubei gets half hp and half total, so 800 becomes 400
							// of 400, and starts in state 6 with setBati(true).
							mons.setMonsterHp(mons.getTotalHp()/2);
							mons.setTotalHp(mons.getTotalHp()/2);
							mons.setStataes(6);
							mons.setBati(true);
						}
					}
				}
			}

		}
	}

	/*
	 * 在死亡的小怪处产生新的怪
	 */
	public void addYouLingMons(MonsterSprite ms, int new_monsterId) {

		// Places two markers at the dead monster's y, at its middle and its right edge, in
		// list_beforemonster, so addMonsFrom_beforemonster turns them into new_monsterId monsters.
		float positonx, positony;
		for (int i = 0; i < 2; i++) {
			positonx = 0;

			if (i == 0) {
				positonx = ms.getPositionX() + ms.getWidth() / 2;
			} else if (i == 1) {
				positonx = ms.getPositionX() + ms.getWidth();
			}
			positony = ms.getPositionY();

			BeforeMonsterSprite begore_mons = new BeforeMonsterSprite(
					getShuaGuaiRaw(new_monsterId), 0,
					new Texture2D[] { (Texture2D) Texture2D.makePNG(getShuaGuaiResid(new_monsterId))
							.autoRelease() });
			Tools.setScaleSpriteNode(begore_mons);
			begore_mons.setPosition(positonx, positony);
			begore_mons.autoRelease();
			monster_layer.addChild((begore_mons), 0);
			begore_mons.updateSpriteAction();
			begore_mons.setMonsterId(new_monsterId);
			list_beforemonster.add(begore_mons);
		}
	}


	/**
	 * Adds a chest and its setYingzi(true) companion at one random four-slot x, both at 1.5 times
	 * the usual node scale. The companion sits at design y 400 in list_baoxiang_yizhi, and the
	 * chest at y 0, tagged 1 and in state 0, in list_baoxiang.
	 */
	public void addBaoxiangAi() {
		int randome = Tools.getRandomInt(0, 3);
		/**
		 * 添加一个阴影简单动画的动画
		 */
		BaoXiangMoveSprite baoY = new BaoXiangMoveSprite(R.raw.xiangzi, 0,
				new Texture2D[] {
						(Texture2D) Texture2D.makePNG(R.drawable.xiangzi).autoRelease(),
						(Texture2D) Texture2D.makePNG(R.drawable.xzgx).autoRelease(), });
		baoY.setYingzi(true);
		baoY.updateAinimation();

		baoY.setScale(ddhActivity.screen_kx / ddhActivity.screen_density * 1.5f,
				ddhActivity.screen_ky / ddhActivity.screen_density * 1.5f);
		Tools.setScaleNodePosition(baoY,
				Const.monster_born_positon_keng4_x[randome], 400);
		baoY.autoRelease();
		monster_layer.addChild(baoY, 0);
		list_baoxiang_yizhi.add(baoY);

		/**
		 * 箱子本身的动画效果
		 */
		BaoXiangMoveSprite baoxiang = new BaoXiangMoveSprite(R.raw.xiangzi, 1, new Texture2D[] {
				(Texture2D) Texture2D.makePNG(R.drawable.xiangzi).autoRelease(),
				(Texture2D) Texture2D.makePNG(R.drawable.xzgx).autoRelease(), });

		baoxiang.setScale(ddhActivity.screen_kx / ddhActivity.screen_density * 1.5f,
				ddhActivity.screen_ky / ddhActivity.screen_density * 1.5f);
		Tools.setScaleNodePosition(baoxiang,
				Const.monster_born_positon_keng4_x[randome], 0);
		baoxiang.updateAinimation();
		baoxiang.autoRelease();
		monster_layer.addChild(baoxiang, 0, 1);
		baoxiang.setStates(0);
		list_baoxiang.add(baoxiang);

	}

	/**
	 * For each chest in state 1, tests every player bullet. A hit subtracts the bullet's attack
	 * hp, adds a hit effect and sets state 3. At 0 hp it sets state 2 and drops a reward: a roll
	 * below 45 gives item 5, below 90 item 6, and the rest 100 crystals. Bullet types 2 and 4 pass
	 * through, and the others are removed.
	 */
	public void updateBaoxiang() {
		for (int i = 0; i < list_baoxiang.size(); i++) {
			BaoXiangMoveSprite bx = list_baoxiang.get(i);
			if (bx.getStates() == 1) {
				monster_layer.reorderChild(bx, 0);
				for (int j = 0; j < list_bul.size(); j++) {// 箱子的碰撞
					BulletLayer bul = list_bul.get(j);
					if (collisionD.isCollided(bul.getBulletInstance(), bx, null)
					
						) {
						bx.setHp(bx.getHp() - bul.getBulletInstance().getAttack_hp());
						addBulletEffect(bx, bul.getBulletInstance());

						if (bx.getHp() <= 0) {
							bx.setHp(0);
							bx.setStates(2);
							int random = Tools.getRandomInt(1, 100);
							if (random < 45) {
								addItem(bx, 5);
							} else if (45 <= random && random < 90) {
								addItem(bx, 6);
							} else if (90 <= random && random <= 100) {
								cur_blue_crystal += 100;
								addMoneyNumber+=100;
								addMoneyType=0;
								addItem(bx, 3);
								
							}
							chengjiunumber_1++;

						} else {
							bx.setStates(3);
						}
						if (bul.getBulletInstance().getType() != 4&&bul.getBulletInstance().getType() != 2) {
							list_bul.get(j).release();
							removeChild(list_bul.get(j), true);
							list_bul.remove(j--);
						}
					}
				}
			}
			if (bx != null) {
				bx.updateMove();
			}
			if (bx.getIsCandelet()) {
				monster_layer.removeChild(bx, true);
				list_baoxiang.remove(i);
				monster_layer
						.removeChild(list_baoxiang_yizhi.get(i), true);
				list_baoxiang_yizhi.remove(list_baoxiang_yizhi.get(i));
			}
		}
		for (int i = 0; i < list_baoxiang_yizhi.size(); i++) {
			BaoXiangMoveSprite bx = list_baoxiang_yizhi.get(i);
			
			bx.updateMove();
		}

	}

	/**
	 * After time_endStop's 3000 ms, shows the win panel and clears the timer so it shows once.
	 */
	public void runingWin() {
		if (time_endStop != null) {

			time_endStop.updateTimeRunning();
			if (time_endStop.isTimeOver()) {
				time_endStop.setTime(0);
				time_endStop = null;
				addWinUi();
				
			}
		}
	}

	public void runingLoading(float dt) {
	}
	
	/**
	 * Drives the layer opened by addSuperSkill. At call 40 it removes the overlay and slides the
	 * layer out over 0.2 s. Once the layer has landed, it removes it, frees its head texture and
	 * applies the skill by id. Id 5 shakes and starts the skill-3 chain, 0 starts frost, and 2
	 * arms a big shot. Ids 1, 3 and 4 fire at the current angle and start time_huoyan_limit.
	 */
	public void runningSkillSuper() {
		if (super_skill != null) {// 运行技能
			super_skillShowtime++;
			int super_skillid = super_skill.getId();
			if (super_skillShowtime == 40) {
				removeChild(this.getChild(node_tag_color), true);
				MoveTo move;
				if (super_skill.getId() == 4 || super_skill.getId() == 2) {
					move = (MoveTo) MoveTo.make(
							0.2f,
							super_skill.getPositionX(),
							0,
							530 * ddhActivity.screen_kx,
							0).autoRelease();
				} else {
					move = (MoveTo) MoveTo.make(
							0.2f,
							super_skill.getPositionX(),
							0,
							-270 * ddhActivity.screen_kx,
							0).autoRelease();
				}
				super_skill.runAction(move);

			}
			// Compares the position for exact equality with the MoveTo target, so cleanup runs
			// only once the 0.2 s slide has landed on that value. Ids 4 and 2 slide to 530*kx and
			// all others to -270*kx, matching the branch above.
			if (super_skill.getPositionX() == (super_skill.getId() == 4||super_skill.getId()==2 ? 530
					* ddhActivity.screen_kx : -270 * ddhActivity.screen_kx)) {
				super_skillShowtime = 0;
				super_skill.removeAllChildren(true);
				removeChild(super_skill, true);
				
				
				TextureManager tm = TextureManager.getInstance();
				tm.removeTexture(SuperSkillLayer.getSkillHeadRes(super_skill.getId()));
				super_skill = null;
				if (super_skillid == 5) {
					setInitQuake();
					skillItem3_number = 0;
					screen_positonY = getPositionY();
					
						addItemSkill3(Const.skill_position[0][0],Const.skill_position[0][1]);
					
					Sound.playMusicEffect(R.raw.skill3, MusicSetLayer.isPlayMusicEffect);
					return;
				} else if (super_skillid == 0) {// 霜冻术
					spr_women.setAction(6);
					spr_women.setIsCanAttack(true);
					spr_frost_skillEffect.setVisible(true);
					time_frost = new TimeTask(3000);
					isAttakc_big=true;
					isStartSmallQuake=false;
				} else if (super_skillid == 2) {
					spr_women.setAction(6);
					spr_women.setIsCanAttack(true);
					isAttakc_big=true;
					isStartSmallQuake=false;
				}else if (super_skillid == 1) {
					spr_women.setAction(6);
					// Spawn point 155 units along the aim from (198, 50): angle 0 gives (198,
					// 205), and 90 gives (353, 50).
					float base1=155;
					float attck_rorate_angel2=attck_rorate_angel;
					float p_x=198*ddhActivity.screen_kx+(float)(base1*Math.sin(attck_rorate_angel2*Math.PI/180)*ddhActivity.screen_kx);
					float p_y=50*ddhActivity.screen_ky+(float)(base1*Math.cos(attck_rorate_angel2*Math.PI/180)*ddhActivity.screen_ky);
					
					addBullet(attck_rorate_angel2,p_x,p_y,bullet_type,arrow_level[bullet_type],true);
					time_huoyan_limit = new TimeTask(2000);
					isAttakc_big=true;
					setInitQuake();
				} else if (super_skillid == 3) {
					spr_women.setAction(6);
					
					// 两列并排的箭，每列五支
					for(int i=0;i<5;i++){
					
					// Row i sits 155 + 35i units along the aim, so each column runs from 155 to
					// 295, from x 195 and from x 225.
					float p_x=195*ddhActivity.screen_kx+(float)((i*35+155)*Math.sin(attck_rorate_angel*Math.PI/180)*ddhActivity.screen_kx);
					float p_y=50*ddhActivity.screen_ky+(float)((i*35+155)*Math.cos(attck_rorate_angel*Math.PI/180)*ddhActivity.screen_ky);
					addBullet(attck_rorate_angel,p_x,p_y,bullet_type,arrow_level[bullet_type],false);
					
					float p_x1=225*ddhActivity.screen_kx+(float)((i*35+155)*Math.sin(attck_rorate_angel*Math.PI/180)*ddhActivity.screen_kx);
					float p_y1=50*ddhActivity.screen_ky+(float)((i*35+155)*Math.cos(attck_rorate_angel*Math.PI/180)*ddhActivity.screen_ky);
					addBullet(attck_rorate_angel,p_x1,p_y1,bullet_type,arrow_level[bullet_type],false);
					}
					time_huoyan_limit = new TimeTask(2000);
					isAttakc_big=true;
					Sound.playMusicEffect(R.raw.fashebig2, MusicSetLayer.isPlayMusicEffect);
				}else if(super_skillid==4){
					spr_women.setAction(6);
					// 以当前角度为中心的扇形五箭
					float[] a={attck_rorate_angel-40,attck_rorate_angel-25,attck_rorate_angel,attck_rorate_angel+25,attck_rorate_angel+40};
					for(int i=0;i<5;i++){
						float angel=a[i];
						// Every shot of the fan starts from the same point; only the angle passed
						// to addBullet differs.
						float p_x=180*ddhActivity.screen_kx+(float)(155*Math.sin(attck_rorate_angel*Math.PI/180)*ddhActivity.screen_kx);
						float p_y=50*ddhActivity.screen_ky+(float)(155*Math.cos(attck_rorate_angel*Math.PI/180)*ddhActivity.screen_ky);
						addBullet(angel,p_x,p_y,bullet_type,arrow_level[bullet_type],true);
					}
					setInitQuake();
					time_huoyan_limit = new TimeTask(2000);
					isAttakc_big=true;
					Sound.playMusicEffect(R.raw.fashebig4, MusicSetLayer.isPlayMusicEffect);
				}
				
			}

		}
	}
	
	/**
	 * Places a one-shot sparkle where a collected item lands. Ids 0 and 1 go at design x 45, 3 and
	 * 4 at (460, 710), and 100 at (45, 290); any other id leaves it at the origin. It goes in
	 * list_itemQ so updateItemQ removes it when done.
	 */
	public void loadItemQuEffect(int spr_itemid){

		QuadParticleSystem qu = ParticleLoader.load(R.raw.shenglixing1);		
		qu.setTexture((Texture2D) Texture2D.makePNG(R.drawable.shenglixing1).autoRelease());
		qu.autoRelease();
		qu.setAutoRemoveOnFinish(true);
		float positonx = 0;
		float positony = 0;
		if(spr_itemid == 0){
			positonx = 45*ddhActivity.screen_kx; 
			positony = 480*ddhActivity.screen_ky;
			qu.setScale(0.8f);
		}
		else if(spr_itemid == 1){
			positonx = 45*ddhActivity.screen_kx; 
			positony = 380*ddhActivity.screen_ky;
			qu.setScale(0.8f);
		}
		else if(spr_itemid == 3){
			positonx = 460*ddhActivity.screen_kx; 
			positony = 710*ddhActivity.screen_ky;
			qu.setScale(0.5f);
		}
		
		else if(spr_itemid == 4){
			positonx = 460*ddhActivity.screen_kx; 
			positony = 710*ddhActivity.screen_ky;
			qu.setScale(0.5f);
		}
		else if(spr_itemid == 100){
			positonx = 45*ddhActivity.screen_kx; 
			positony = 290*ddhActivity.screen_ky;
			qu.setScale(0.5f);
		}	
		qu.setPosition(positonx, positony);
		addChild(qu,4);
		list_itemQ.add(qu);
	}

	/**
	 * remove(i--) keeps the loop on the entry that slid into the freed index.
	 */
	public void updateItemQ(){
		for(int i = 0; i< list_itemQ.size();i++){
			QuadParticleSystem qu = list_itemQ.get(i);
			if(!qu.isRunning()){
				removeChild(qu,true);
				list_itemQ.remove(i--);
			}
		}
 
	}

	/**
	 * Creates all five reload particle systems hidden at one spot, plus the two alternating
	 * sprites. setMachineEffectInit and updateMachineFlash only change their visibility
	 * afterwards.
	 */
	public void loadMainMachineLiZiEffect(){
		for(int i = 0; i < qu_machine.length;i++){
			qu_machine[i] = ParticleLoader.load(mainMachine_raw_lizi[i]);		
			qu_machine[i].setTexture((Texture2D) Texture2D.makePNG(mainMachine_res_lizi[i]).autoRelease());
			qu_machine[i].autoRelease();
			qu_machine[i].setScale(0.5f);
			qu_machine[i].setPosition(240*ddhActivity.screen_kx, 90*ddhActivity.screen_ky);
			addChild(qu_machine[i],4);
			qu_machine[i].setVisible(false);
		}
		
		spr_xuneng1 = Sprite.make(R.drawable.xuneng1);		
		Tools.setScaleNode(spr_xuneng1);
		Tools.setScaleNodePosition(spr_xuneng1, 370, 685);
		spr_xuneng1.autoRelease();
		addChild(spr_xuneng1,1);
		spr_xuneng1.setVisible(false);

		
		spr_xuneng2 = Sprite.make(R.drawable.xuneng2);
		Tools.setScaleNode(spr_xuneng2);
		Tools.setScaleNodePosition(spr_xuneng2, 370, 685);
		spr_xuneng2.autoRelease();
		spr_xuneng2.setVisible(false);
		addChild(spr_xuneng2,1);

		
	}
	
	/**
	 * Hides the current type's reload effect and both sprites and restarts their counter. The
	 * maincontrol methods call it before changing bullet_type, so it hides the old type's effect.
	 */
	public  void setMachineEffectInit(){
		
		qu_machine[bullet_type].setVisible(false);
		spr_xuneng2.setVisible(false);
		spr_xuneng1.setVisible(false);
		xuneng_count = 0;
	}
	
	/**
	 * Runs only during a reload, when isbul_kuangFlash is set.
	 */
	public void updateMachineFlash(){
		if(qu_machine == null || !isbul_kuangFlash){
			return;
		}
		
		// hide the particle effect when the first timer runs out, show it again after 300 ms
		if(time_machine2 == null){
			time_machine1.updateTimeRunning();
			if(time_machine1.isTimeOver()){
				time_machine1.setClear();
				time_machine1.setTime(0);
				qu_machine[bullet_type].setVisible(false);
				time_machine2 = new TimeTask(300);
			}
		}
		
		else{
			time_machine2.updateTimeRunning();
			if(time_machine2.isTimeOver()){
				qu_machine[bullet_type].setVisible(true);
				time_machine2 = null;
			}
		}
		
		// alternate the two sprites every 10 frames
		if(xuneng_count%30 == 10){
			spr_xuneng1.setVisible(true);
			spr_xuneng2.setVisible(false);
		}
		else if(xuneng_count%30 == 20){
			spr_xuneng1.setVisible(false);
			spr_xuneng2.setVisible(true);
		}
		
		xuneng_count++;
		if(xuneng_count > 1000){
			xuneng_count = 0;
		}
	}
	
	
	/**
	 * Ticks the stop timer of item ids 0 to 4. When an item reports it can be deleted, it plays
	 * the sparkle and credits the item through addItemUI before removing it.
	 */
	public void updateItemMoney(){
		for(int i = 0;i <list_item.size();i++){
			ItemSprite spr_item = list_item.get(i);
			int item_id = spr_item.getId();
			if(spr_item.getId() == 3 || spr_item.getId() == 4|| spr_item.getId() == 0
					|| spr_item.getId() == 1|| spr_item.getId() == 2){
				spr_item.updateStopTime();
		}
		if(spr_item.getIsCandelete()){
			loadItemQuEffect(item_id);
			addItemUI(item_id);
			spr_item.autoRelease();
			monster_layer.removeChild(spr_item,true);
			list_item.remove(i--);			
			}
		}

	}

	/**
	 * One tick. Revive, win panel and hint hand animations run even while paused or ended.
	 * Everything else stops while paused, ended, in a dialog or while the revive particle exists.
	 * Dead monsters go first, then spawns, moves, monster shots and collisions, skills, shakes,
	 * chests, mubei and tips, then animation ticks, skill items, timers and the money effect.
	 */
	public void update_game(float delta) {
		if (isgameloding || isGameHide) {
			return;
		}
		updateFuhuoEffect();
		updateWinUiShow();
		if (spr_hand != null) {
			spr_hand.tick(delta);

		}
		if (isGamePause || isGameEnd || isDialog || qu_effect != null) {
			return;
		}

		int i = 0;

		for (i = 0; i < list_monster.size(); i++) {
			MonsterSprite ms = list_monster.get(i);
			// Removes each monster in state 4 or with hp at most 0, with its blood sprite and
			// progress timer; a 221's effect node sits on this layer and is removed here too.
			if (ms.getStates() == 4 || ms.getHp() <= 0) {
				// 这里对221分身的释放而专门写的
				if (ms.getId() == 221) {
					// 先删除无敌特效
					((SkillTankMonsterSprite) ms).getWudiEffect()
							.autoRelease();
					removeChild(((SkillTankMonsterSprite) ms).getWudiEffect(),
							true);
				}
				ms.releasse();
				monster_layer.removeChild(ms, true);
				monster_layer.removeChild(ms.getMos_sprBlood(), true);
				monster_layer.removeChild(ms.getMonsProTimer(), true);
				list_monster.remove(i--);

			}
		}

		updateBaojuBullet(delta);
		runingWin();
		updateGameTime();
		updateBulletNumber();
		runningSkillSuper();
		flush_monster();
		this.isHuoYanBigOver();
		if (!ddhActivity.isTeachStage) {
			flush_mubeiItem();
		}
		updateMonsterMoving();
		updateBulletMove();
		addGWzd();
		GWBulletMove();
		GWbooRemove();

		updateCollide();
		updateSkill_fors();
		addFSMonster();
		updateBilei();
		changeAtt_sprite();
		updateItemQ();
		updateQua();
		updateQuEffect();
		// 更新怪物技能
		updateMonseteSkill();

		// 螢幕震動技能更新
		updateScreenQuake();
		// 震屏效果
		updateScreenSmallQuake();
		// 更新宝箱
		updateBaoxiang();
		// 更新墓碑和石头
		updateMubei();
		// 更新游戏提示
		updateGameStageTips();
		updateStageBoTips();
		// 更新Boss出现提示
		updateBossFlushTips();

		// Holding a touch with anger armed counts calls toward drag aiming.
		if (isStartTouch && isCanAnger && !isGameWin) {
			TouchmoveTimes++;
			// 按住超过8帧后进入拖拽瞄准
			if (TouchmoveTimes > 8) {
				spr_women.setRotation(attck_rorate_angel);
				AttackArrowSprite.isTuoZhuai = true;
				qu_machine[bullet_type].setVisible(false);
				if (AttackArrowSprite.isTuoZhuai) {
					// 动画5闪烁时先切回动画0，动画0或1时切到蓄力动画4
					if (spr_women.getCurrentAnimationIndex() == 5
							&& isbul_kuangFlash) {
						spr_women.setAction(0);
						isbul_kuangFlash = false;
					}
					if (spr_women.getCurrentAnimationIndex() == 1
							|| spr_women.getCurrentAnimationIndex() == 0) {
						spr_women.setAction(4);
						Sound.playMusicEffect(R.raw.dapaoxuli,
								MusicSetLayer.isPlayMusicEffect);
					}
				}
			}
		}
		if (angerMaxEffect != null) {
			angerMaxEffect.tick(delta);
		}
		// The full-anger effect shows while anger is exactly at anger_Max; in teaching it shows
		// whenever isCanAnger holds.
		if (!ddhActivity.isTeachStage) {
			if (cur_anger_number == anger_Max) {
				angerMaxEffect.setVisible(true);
			} else {
				angerMaxEffect.setVisible(false);
			}
		} else {
			if (isCanAnger) {
				// 如果在可以怒气的情况下
				angerMaxEffect.setVisible(true);
			}
		}

		// Moves each boss effect node with its monster using a per-id offset and ticks every
		// monster's animation.
		for (i = 0; i < list_monster.size(); i++) {
			MonsterSprite mons = list_monster.get(i);
			if (mons.getId() == 233) {
				((Boss2MonsterSprite) mons).getBossEffect().tick(delta);
				((Boss2MonsterSprite) mons).getBossEffect().setPosition(
						mons.getPositionX() - 15 * ddhActivity.screen_kx,
						mons.getPositionY() - 15 * ddhActivity.screen_ky);
			} else if (mons.getId() == 232) {
				((BOSS1MonsterSprite) mons).getBossEffect().tick(delta);
				((BOSS1MonsterSprite) mons).getBossEffect().setPosition(
						mons.getPositionX() - 15 * ddhActivity.screen_kx,
						mons.getPositionY() - 15 * ddhActivity.screen_ky);
			} else if (mons.getId() == 234) {
				((BossYouLingMonsterSprite) mons).getBossEffect().tick(delta);
				((BossYouLingMonsterSprite) mons).getBossEffect().setPosition(
						mons.getPositionX(),
						mons.getPositionY() - 15 * ddhActivity.screen_ky);
			} else if (mons.getId() == 231) {
				((BaoJunMonsterSprite) mons).getBossEffect().tick(delta);
				((BaoJunMonsterSprite) mons).getBossEffect().setPosition(
						mons.getPositionX() - 15 * ddhActivity.screen_kx,
						mons.getPositionY() - 15 * ddhActivity.screen_ky);
			} else if (mons.getId() == 240) {
				((BOSS3MonsterSprite) mons).getBossEffect().tick(delta);
				((BOSS3MonsterSprite) mons).getBossEffect().setPosition(
						mons.getPositionX() + 25 * ddhActivity.screen_kx,
						mons.getPositionY() - 15 * ddhActivity.screen_ky);
			} else if (mons.getId() == 221) {
				// 这里设置一下221怪的特效坐标
				if ((((SkillTankMonsterSprite) mons).getWudiEffect())
						.isVisible()) {
					((SkillTankMonsterSprite) mons).getWudiEffect().tick(delta);
					((SkillTankMonsterSprite) mons).getWudiEffect()
							.setPosition(
									mons.getPositionX() - 55
											* ddhActivity.screen_kx,
									mons.getPositionY() - 35
											* ddhActivity.screen_ky);
				}
				if (((SkillTankMonsterSprite) mons).getIsCanPlaySkill()) {
					(((SkillTankMonsterSprite) mons).getWudiEffect())
							.setVisible(true);
				} else {
					(((SkillTankMonsterSprite) mons).getWudiEffect())
							.setVisible(false);
				}

			}
			mons.getMonsMW().tick(delta);
		}

		for (i = 0; i < list_item.size(); i++) {
			ItemSprite item = list_item.get(i);
			item.tick(delta);
		}

		for (i = 0; i < list_bul.size(); i++) {
			BulletSprite item = list_bul.get(i).getBulletInstance();
			item.tick(delta);
		}

		for (i = 0; i < list_GW.size(); i++) {
			GWBulletSprite item = list_GW.get(i).getBulletInstance();
			item.tick(delta);
		}

		for (i = 0; i < list_GWboo.size(); i++) {
			GWbooSprite boo = list_GWboo.get(i);
			boo.tick(delta);
		}

		for (i = 0; i < list_beforemonster.size(); i++) {
			BeforeMonsterSprite item = list_beforemonster.get(i);
			item.tick(delta);
		}

		for (i = 0; i < list_beforemonster_bilei.size(); i++) {
			BeforeMonsterSprite item = list_beforemonster_bilei.get(i);
			item.tick(delta);
		}

		for (i = 0; i < list_mubei.size(); i++) {
			MuBeiAndStoneSprite item = list_mubei.get(i);
			item.tick(delta);
		}

		for (i = 0; i < list_bul_effect.size(); i++) {
			BulletSprite item = list_bul_effect.get(i);
			item.tick(delta);
		}

		// 女神变换动画播完一次后隐藏
		if (mw_changewomen != null && mw_changewomen.isVisible()) {
			mw_changewomen.tick(delta);
			if (mw_changewomen.getCurrentFrame() == mw_changewomen
					.getCurrentAnimationData().getFrameCount() - 1) {
				mw_changewomen.setVisible(false);
				mw_changewomen.setFrameIndex(0);
			}
		}

		// Skill items. A finished item is removed. For id 2 it first hits every living monster:
		// the listed bosses lose 1600 hp, others die, and the next item of the chain is added
		// until four have run. Ids 0 and 1 deal their damage once, on frame 3, to monsters they
		// overlap.
		for (i = 0; i < list_itemSkill.size(); i++) {
			SkillItemSprite sli = list_itemSkill.get(i);

			if (sli.getisCandelet()) {
				if (sli.getId() == 3) {
					removeChild(sli, true);

				} else {
					if (sli.getId() == 2) {

						for (int i4 = 0; i4 < list_monster.size(); i4++) {
							MonsterSprite ms = list_monster.get(i4);
							// A monster already dead (state 4) is skipped.
							if (ms.getStates() == 4)
								continue;
							// Boss扣1600血，其他怪物直接杀死
							if (!ddhActivity.isTeachStage
									&& ((ms.getId() == 233
											&& cur_big_stage == 0 && cur_small_stage == 2)
											|| ms.getId() == 232
											|| ms.getId() == 240 || ms.getId() == 234)) {

								// A boss at 2000 hp drops to 400. One at 1200 dies and drops loot.
								ms.setMonsterHp(ms.getHp() - 1600);
								if (ms.getHp() <= 0) {

									ms.setMonsterHp(0);
									ms.setStataes(4);
									updateMonsDeath(ms);
									addSpecialStageMonsterNubemer(ms);
									updateMonsterDrop(ms);

								}
								ms.setShowBlood(true);
								ms.setShowBloodAlltrue();
								ms.setProgessTimerPercent(ms.getHp() * 100
										/ ms.getTotalHp());
							} else {
								// 其他怪物直接杀死
								ms.setStataes(4);
								updateMonsDeath(ms);
								addSpecialStageMonsterNubemer(ms);
								updateMonsterDrop(ms);
							}

						}
						skillItem3_number++;
						if (skillItem3_number < 4) {
							addItemSkill3(Const.skill_position[skillItem3_number][0],
									Const.skill_position[skillItem3_number][1]);
						}
					}
					removeChild(sli, true);
				}
				list_itemSkill.remove(i--);
			} else if (sli.getCurrentFrame() == 3
					&& (sli.getId() == 0 || sli.getId() == 1)
					&& !sli.getHaveUse()) {
				sli.setHaveUse(true);
				for (int i1 = 0; i1 < list_monster.size(); i1++) {
					MonsterSprite ms = list_monster.get(i1);
					boolean isCan = true;
					if (ms.getStates() == 4 || ms.getStates() == 2) {
						isCan = false;
					}
					// 已死亡或正在受击的怪物不再受伤
					if (isCan) {
						if (this.collisionD.isCollided(sli, ms, null)) {
							int attack = 0;
							if (sli.getId() == 0) {
								// 火焰属性
								attack = 600;
							} else if (sli.getId() == 1) {
								attack = 200;
								// 冰属性

							}
							// Fire deals 600 and ice 200. Teaching multiplies by 20, so 600
							// becomes 12000.
							int skill_beattack = 0;
							if (ddhActivity.isTeachStage) {
								skill_beattack = attack * 20;
							} else {
								skill_beattack = attack;
							}
							ms.setMonsterHp(ms.getHp() - skill_beattack);
							ms.setShowBlood(true);
							ms.setShowBloodAlltrue();
							if (ms.getHp() > 0) {

								if (sli.getId() == 1) {
									// 处理冰属性，233和232以外的怪物进入受击状态
									if (ms.getId() != 233 && ms.getId() != 232) {
										ms.setbeattackType(0);
										ms.setStataes(2);
										changeMonsActinoForBIngShuangBig(ms);
									}
								} else {
									// 233和232以外且没有霸体的怪物进入受击状态
									if (ms.getId() != 233 && ms.getId() != 232
											&& !ms.getBati()) {
										ms.setStataes(2);
										Sound.playMusicEffect(
												R.raw.monsterbeattack,
												MusicSetLayer.isPlayMusicEffect);
										ms.setMonsBati();
									}
								}

								updateLianjiEffect();
								ms.setProgessTimerPercent(ms.getHp() * 100
										/ ms.getTotalHp());
							} else {
								updateMonsDeath(ms);
								addSpecialStageMonsterNubemer(ms);
								updateMonsterDrop(ms);
								ms.setProgessTimerPercent(ms.getHp() * 100
										/ ms.getTotalHp());
							}
						}
					}

				}
			}
		}

		updateItemMoney();

		// 统计无敌时间的时间
		if (timeWudi != null) {
			timeWudi.updateTimeRunning();
			if (timeWudi.isTimeOver()) {
				timeWudi = null;
				spr_bileiwudi.setVisible(false);
			}
		}
		for (i = 0; i < mwspr_bilei.length; i++) {
			if (mwspr_bilei[i] != null) {
				mwspr_bilei[i].tick(delta);
			}
		}
		// Each time time_anger expires it adds 3 anger up to anger_Max and restarts the timer; 198
		// + 3 is capped to 200.
		if (time_anger != null) {
			if (!time_anger.isTimeOver()) {
				// 开始统计时间
				time_anger.updateTimeRunning();
			} else if (time_anger.isTimeOver()) {
				cur_anger_number = cur_anger_number + 3;
				if (cur_anger_number >= anger_Max) {
					cur_anger_number = anger_Max;
				}
				// Integer percent, anger * 100 / anger_Max, so 150 of 200 shows 75.
				progress_angry
						.setPercentage(cur_anger_number * 100 / anger_Max);
				time_anger.setTime(0);
			}

		}

		// When time_lianji runs out, the combo resets and its labels hide.
		if (time_lianji != null) {
			if (!time_lianji.isTimeOver()) {
				time_lianji.updateTimeRunning();
			} else {
				// 连击时间结束
				time_lianji = null;
				// 连击结束
				lianji_number = 0;
				atlas_number_lianji.setText("0");
				atlas_number_lianji.setVisible(false);
				spr_lianji.setVisible(false);
			}
		}

		if (spr_money1 != null) {
			spr_money1.tick(delta);
		}

		// About 16 calls after an item reaches a slot, it plays the pickup sound, restores the
		// slot icon scale and hides the money tip.
		if (ismoneyEffectStart) {

			if (spr_moneyEffectTimeCount > 15) {
				if (addMoneyType == 0) {
					Sound.playMusicEffect(R.raw.getbluemoney,
							MusicSetLayer.isPlayMusicEffect);
				} else {
					Sound.playMusicEffect(R.raw.getpurmoney,
							MusicSetLayer.isPlayMusicEffect);
				}

				if (spr_item[0] != null && item1_number > 0) {
					spr_item[0].setScale(ddhActivity.screen_kx
							/ ddhActivity.screen_density, ddhActivity.screen_ky
							/ ddhActivity.screen_density);
				}
				if (spr_item[1] != null && item2_number > 0) {
					spr_item[1].setScale(ddhActivity.screen_kx
							/ ddhActivity.screen_density, ddhActivity.screen_ky
							/ ddhActivity.screen_density);
				}
				spr_moneyEffectTimeCount = 0;
				ismoneyEffectStart = false;
				setMoneyNoSeen();
			}

			spr_moneyEffectTimeCount++;

		}

	}

	// 开始震屏
	public void setInitQuake() {
		// Starts the big shake from the first amplitude with y reset to 0; a second call restarts
		// it.
		quakeTime = 0;
		quakeIndex = 0;
		isStartQuake = true;
		isQuakeFlash = false;
		setPosition(getPositionX(), 0);
	}

	/**
	 * Each amplitude takes 7 calls: 6 that move y and one that advances the index.
	 */
	public void updateScreenQuake() {
		if (isStartQuake) {
			if (quakeTime > 5) {
				quakeTime = 0;
				quakeIndex++;
				if (quakeIndex >= quake.length - 1) {
					isStartQuake = false;
					quakeIndex = quake.length - 1;
					setPosition(getPositionX(), 0);
				}
			} else {
				if (isQuakeFlash) {
					isQuakeFlash = false;
				} else {
					isQuakeFlash = true;
				}
				float x = getPositionX();
				float y = getPositionY();

				if (isQuakeFlash) {
					y += quake[quakeIndex];
				} else {
					y += -quake[quakeIndex];
				}
				setPosition(x, y);
				quakeTime++;
			}

		}
	}

	/**
	 * While active, moves y by +5 and -5 on alternating calls.
	 */
	public void updateScreenSmallQuake() {
		if (isStartSmallQuake) {
			if (isQuakeFlashSmall) {
				isQuakeFlashSmall = false;
			} else {
				isQuakeFlashSmall = true;

			}
			float x = getPositionX();
			float y = getPositionY();

			if (isQuakeFlashSmall) {
				y += 5;
			} else {
				y += -5;
			}
			setPosition(x, y);
		}
	}

	// 重置特殊关卡的统计数据
	public static void resetSpecial_Stage_money_number() {
		special_stage_cur_purple_number = 0;
		special_stage_cur_blue_number = 0;
		useing_timer_second = 0;
	}

	public void caluateSpecialStageNumber() {

	}

	/**
	 * Adds 2 per monster that isJingYinMonseter and 1 per isPaohuiMonster; other monsters add
	 * nothing.
	 */
	public void addSpecialStageMonsterNubemer(MonsterSprite mons) {
		if (mons.isJingYinMonseter()) {
			special_stage_cur_blue_number += 2;
		} else if (mons.isPaohuiMonster()) {
			special_stage_cur_blue_number += 1;
		}
	}
	
	/**
	 * Frozen while a super skill runs or the game has ended. It moves each monster, handles boss
	 * behaviour, then removes any monster that asks for deletion or leaves the screen. Only
	 * deleted ones count, die with an effect and drop loot, and boss effect nodes go with either
	 * kind. Removing the boss named by isBossStageEnd opens the end dialog, kills the rest and,
	 * outside teaching, wins the stage.
	 */
	public void updateMonsterMoving() {
		if (super_skill != null || isGameEnd) {
			return;
		}
		for (int i = 0; i < list_monster.size(); i++) {
			MonsterSprite ms = list_monster.get(i);
			ms.move();
			ms.updateShowBlood();
			ms.updateCannotMove();
			// When id 234's speed-up is ready, ids 213, 223 and 2231 get double speed, 1.5 times
			// hp capped at total and 1.2 times scale. The flag is then cleared, so it happens once
			// per request.
			if (ms.getId() == 234) {// 有灵boss
				if (((BossYouLingMonsterSprite) ms).isCanSpeed()) {
					for (int j = 0; j < list_monster.size(); j++) {
						MonsterSprite ms1 = list_monster.get(j);
						if (ms1.getId() == 213 || ms1.getId() == 223
								|| ms1.getId() == 2231) {
							ms1.setSpeed(ms1.getSpeed() * 2);
							ms1.setMonsterHp((int) (ms1.getHp() * 1.5f));
							if (ms1.getHp() >= ms1.getTotalHp()) {
								ms1.setMonsterHp(ms1.getTotalHp());
							}
							ms1.setScale(ms1.getScale() * 1.2f);
						}
					}
					((BossYouLingMonsterSprite) ms).setIsCanSpeed(false);
				} else if (((BossYouLingMonsterSprite) ms).isCanIncreaseMyLife()) {
					// Id 234's life grab sets every other monster to state 4, sends a particle
					// from each toward the boss and raises its hp by half, 1000 to 1500, without a
					// cap.
					for (int j = 0; j < list_monster.size(); j++) {
						MonsterSprite ms1 = list_monster.get(j);
						if (ms1.getId() != 234) {
							ms1.setStataes(4);
							MyQuadParticleSystem myq = new MyQuadParticleSystem();
							myq.getQu().setPosition(ms1.getPositionX(),
									ms1.getPositionY());
							addChild(myq.getQu(), 1);
							myq.setId(-2);
							myq.setEndxy(ms.getPositionX()
									/ ddhActivity.screen_kx, ms.getPositionY()
									/ ddhActivity.screen_ky);
							list_qu.add(myq);
						}
					}
					ms.setMonsterHp((int) (ms.getHp() * 1.5f));
					((BossYouLingMonsterSprite) ms).setIsIncreaseMyLife(false);
				}
			} else if (ms.getId() == 240) {
				BOSS3MonsterSprite boss3 = (BOSS3MonsterSprite) ms;
				if (boss3.getIsCanDropFireBall()) {
					boss3.setCanDropFireBall(false);
				} else if (boss3.getIsCanFuhuo()) {
					boss3.setCanFuhuo(false);
				}
			} else if (ms.getId() == 231) {
				// Id 231 acts by position. At 3 it summons 212 and at 1 it summons 211,
				// getFlush_number of them. At 0, 2 and 4 it drops a mubei instead and summons
				// nothing. It then moves to its next position.
				BaoJunMonsterSprite bj_ms = (BaoJunMonsterSprite) ms;
				if (bj_ms.getIsCanflushMons()) {
					bj_ms.setCanFlushMons(false);
					int[] kengIdArray = null;
					int monsterId = 0;
					int flushNmber = bj_ms.getFlush_number();
					if (flushNmber == 4) {
						kengIdArray = new int[4];
						kengIdArray[0] = 1;
						kengIdArray[1] = 2;
						kengIdArray[2] = 3;
						kengIdArray[3] = 4;
					} else if (flushNmber == 3) {
						kengIdArray = new int[3];
						kengIdArray[0] = 1;
						kengIdArray[1] = 2;
						kengIdArray[2] = 3;
					} else if (flushNmber == 2) {
						kengIdArray = new int[2];
						kengIdArray[0] = 2;
						kengIdArray[1] = 3;
					} else if (flushNmber == 1) {
						kengIdArray = new int[1];
						kengIdArray[0] = 3;
					}
					if (bj_ms.getCur_positonid() == 3) {
						monsterId = 212;
					} else if (bj_ms.getCur_positonid() == 1) {
						monsterId = 211;
					} else {
						flushNmber = 0;
						int positonx;
						int positony;
						if (bj_ms.getCur_positonid() == 0) {
							positonx = Const.bubei_positon[1][0];
							positony = Const.bubei_positon[1][1];
							addMubei(1, positonx, positony, 2, 1);
						} else if (bj_ms.getCur_positonid() == 2) {
							positonx = Const.bubei_positon[3][0];
							positony = Const.bubei_positon[3][1];
							addMubei(1, positonx, positony, 3, 3);
						} else if (bj_ms.getCur_positonid() == 4) {
							positonx = Const.bubei_positon[2][0];
							positony = Const.bubei_positon[2][1];
							addMubei(0, positonx, positony, 1, 2);
						}
					}
					// Slot numbers in kengIdArray are 1-based. A count of 4 fills slots 0 to 3 of
					// the nine-slot table, and a count of 1 fills slot 2.
					for (int k = 0; k < flushNmber; k++) {
						int kengId = kengIdArray[k] - 1;
						BeforeMonsterSprite begore_mons = new BeforeMonsterSprite(
								getShuaGuaiRaw(monsterId),
								0,
								new Texture2D[] { (Texture2D) Texture2D
										.makePNG(
												getShuaGuaiResid(monsterId))
										.autoRelease() });
						Tools.setScaleSpriteNode(begore_mons);
						begore_mons.setPosition(getMonsKengType_new(monsterId)[kengId] * ddhActivity.screen_kx, 730f * ddhActivity.screen_ky);
						begore_mons.autoRelease();
						monster_layer.addChild(begore_mons, 0);
						begore_mons.updateSpriteAction();
						begore_mons.setPositionIndex(kengId);
						begore_mons.setMonsterId(monsterId);
						list_beforemonster.add(begore_mons);
					}
					bj_ms.changeNextKengId();
				} else if (bj_ms.getIsCanDropFireBall()) {
					bj_ms.setCanDropFireBall(false);
					addBaojunBullet(bj_ms, 0, 10);
					bj_ms.changeNextKengId();
				}
			}
			if (ms.getIsCandelet()|| ms.isOutScreen(ms.getPositionX(),ms.getPositionY())) {
				if (ms.getIsCandelet()) {
					addSpecialStageMonsterNubemer(ms);

					updateMonsDeath(ms);

					updateMonsterDrop(ms);
				}
				monster_layer.removeChild(ms.getMos_sprBlood(), true);
				monster_layer.removeChild(ms.getMonsProTimer(), true);
				if (ms.getId() == 232) {
					((BOSS1MonsterSprite) ms).getBossEffect().autoRelease();
					monster_layer.removeChild(((BOSS1MonsterSprite) ms)
							.getBossEffect(), true);
				} else if (ms.getId() == 233) {
					((Boss2MonsterSprite) ms).getBossEffect().autoRelease();
					monster_layer.removeChild(
							((Boss2MonsterSprite) ms).getBossEffect(), true);
				} else if (ms.getId() == 234) {
					((BossYouLingMonsterSprite) ms).getBossEffect()
							.autoRelease();
					monster_layer.removeChild(
							((BossYouLingMonsterSprite) ms).getBossEffect(),
							true);
				} else if (ms.getId() == 231) {
					((BaoJunMonsterSprite) ms).getBossEffect().autoRelease();
					monster_layer.removeChild(
							((BaoJunMonsterSprite) ms).getBossEffect(), true);
				} else if (ms.getId() == 240) {
					((BOSS3MonsterSprite) ms).getBossEffect().autoRelease();
					monster_layer.removeChild(
							((BOSS3MonsterSprite) ms).getBossEffect(), true);
				} else if (ms.getId() == 221) {
					((SkillTankMonsterSprite) ms).getWudiEffect()
							.autoRelease();
					removeChild(
							((SkillTankMonsterSprite) ms).getWudiEffect(), true);
				}
				if (isBossStageEnd(ms)) {
					if (!ddhActivity.isTeachStage) {
						isGameEndOver = true;
						String[] str_boss = null;
						if (cur_big_stage == 0) {
							str_boss = Const.boos_dilog1end;
						} else if (cur_big_stage == 1) {
							str_boss = Const.boos_dilog2end;
						} else if (cur_big_stage == 2) {
							str_boss = Const.boos_dilog3end;
						} else if (cur_big_stage == 3) {
							str_boss = Const.boos_dilog4end;
						}
						lab_dia.setText(str_boss[dia_index]);
						spr_head.setTexture((Texture2D) Texture2D.makePNG(
								getBossDialogHead(cur_big_stage, dia_index))
								.autoRelease());
						setDialogNodeSeen();
					}
					// 通关记录纪录下来
					int i1 = (my_totalHp[my_level]) * 90 / 100;
					// hit rate of fired bullets, in percent
					float mingzhongrate;
					if(total_fashe_bulnumebr==0){
						mingzhongrate=100;
					}else{
						// Integer percent: 45 hits of 60 shots give 75, no achievement; 48 of 60
						// give 80.
						mingzhongrate = attack_mons_bul_number * 100 / total_fashe_bulnumebr;
					}
					if (mingzhongrate >= 100) {
						mingzhongrate = 100;
					}
					if (mingzhongrate >= 80) {
						chengjiunumber_7 = 1;
					}
					for (int i4 = 0; i4 < list_monster.size(); i4++) {
						MonsterSprite ms1 = list_monster.get(i4);
						ms1.setStataes(4);
						if (ms1.getId() == 224 || ms1.getId() == 211) {
							Sound.playMusicEffect(R.raw.daethsmall,
									MusicSetLayer.isPlayMusicEffect);
						} else {
							Sound.playMusicEffect(R.raw.daethbig,
									MusicSetLayer.isPlayMusicEffect);
						}
					}
					// The teaching stage returns before the win, so the battle keeps running.
					if (ddhActivity.isTeachStage) {
						return;
					}
					isGameWin = true;
					for (int i11 = 0; i11 < list_mubei.size(); i11++) {
						MuBeiAndStoneSprite mb = list_mubei.get(i11);
						monster_layer.removeChild(mb, true);
					}
					list_mubei.clear();
					total_end_seconds = System.currentTimeMillis();
					quakeTime = 0;
					quakeIndex = 0;
					isStartQuake = false;
					isStartSmallQuake = false;
					isQuakeFlash = false;
					setPosition(getPositionX(), 0);
					progress_monstime.setPercentage(100);
					Tools.setScaleNodePosition(spr_montime_head, 333, 59);
					time_endStop = new TimeTask(3000);
				}
				ms.releasse();
				monster_layer.removeChild(ms, true);
				list_monster.remove(i--);
			}
		}
	}

	/**
	 * Builds the HUD: three slot frames whose placed rectangles become item_control_wyrect, slot
	 * icons, the crystal counter, the pause button and the three count labels. It also adds the
	 * frost overlay, the mwspr_bilei set, the combo labels, the drag background and the hidden
	 * character-change animation.
	 */
	public void loadGameUi() {
		for (int i = 0; i < item_bt.length; i++) {
			item_bt[i] = Sprite.make(R.drawable.dy_yuan);
			Tools.setScaleNode(item_bt[i]);
			Tools.setScaleNodePosition(item_bt[i], ui_item_kuang[i][0],
					ui_item_kuang[i][1]);
			addChild(item_bt[i], 3);
			item_bt[i].setAnchor(0, 0);
			item_bt[i].setScale(0.6f);
			item_control_wyrect[i] = WYRect.make(item_bt[i].getPositionX(),
					item_bt[i].getPositionY(), item_bt[i].getWidth(),
					item_bt[i].getHeight());

		}
		for (int i = 0; i < 3; i++) {
			if (i == 0) {
				// Each icon is chosen by its slot count through item_resid.
				spr_item[i] = Sprite.make((item1_number > 0) ? item_resid[0][1]
						: item_resid[0][0]);
			} else if (i == 1) {
				spr_item[i] = Sprite.make((item2_number > 0) ? item_resid[1][1]
						: item_resid[1][0]);
			} else if (i == 2) {
				spr_item[i] = Sprite.make((item3_number > 0) ? item_resid[2][1]
						: item_resid[2][0]);
			}
			Tools.setScaleNode(spr_item[i]);
			Tools.setScaleNodePosition(spr_item[i], ui_item_kuang2[i][0] + 35, ui_item_kuang2[i][1] - 40);
			if (i == 2) {
				spr_item[i].setScale(0.46f);
			}
			addChild(spr_item[i], 3);
		}

		spr_money1 = MWSprite
				.make(R.raw.d_jbdba, 0,
						(Texture2D) Texture2D.makePNG(R.drawable.d_jbdb)
								.autoRelease());
		spr_money1.setUnitInterval(0.1f);
		spr_money1.setLoopCount(-1);
		spr_money1.setIgnoreFrameOffset(true);
		spr_money1.setAFCSpriteCallback(this);
		spr_money1.setDebugDrawCollisionRect(true);
		Tools.setScaleNode(spr_money1);
		Tools.setScaleNodePosition(spr_money1, 450, 1080 - 967);
		addChild(spr_money1, 3);
		numebr1_atlas = AtlasLabel.make(
				addMoneyNumber + "",
				(Texture2D) Texture2D
						.makePNG(R.drawable.dy_shuzi2).autoRelease(),
				CharMapUtil.getNumCharMap(19, 23));
		numebr1_atlas.setScale(0.6f);
		numebr1_atlas.setAnchorX(0);
		addChild(numebr1_atlas, 3);
		Tools.setScaleNodePosition(numebr1_atlas, 353, 1080 - 975);

		// The pause button calls pauseGame by name.
		bt_pause = Button.make(R.drawable.dy_zanting, 0, this, "pauseGame");
		Tools.setScaleNode(bt_pause);
		Tools.setScaleNodePosition(bt_pause, 435, 45);
		bt_pause.setClickScale(0.5f);
		addChild(bt_pause, 4);

		cho1 = Sprite.make(R.drawable.dy_x);
		cho2 = Sprite.make(R.drawable.dy_x);
		cho3 = Sprite.make(R.drawable.dy_x);
		Tools.setScaleNodePosition(cho1, 38, 1080 - 763);
		Tools.setScaleNodePosition(cho2, 38, 1080 - 663);
		Tools.setScaleNodePosition(cho3, 38, 1080 - 563);

		addChild(cho1, 3);
		addChild(cho2, 3);
		addChild(cho3, 3);
		cho1.setScale(0.66f);
		cho2.setScale(0.66f);
		cho3.setScale(0.66f);

		
		item1_atlas = AtlasLabel.make(item1_number + "",
				(Texture2D) Texture2D.makePNG(R.drawable.dy_xshuzi)
						.autoRelease(), CharMapUtil.getNumCharMap(20, 25));
		item1_atlas.setScale(0.66f);
		item1_atlas.setAnchorX(0);
		addChild(item1_atlas, 3);
		Tools.setScaleNodePosition(item1_atlas, 50,
				1080 - 765);

		
		item2_atlas = AtlasLabel.make(item2_number + "",
				(Texture2D) Texture2D.makePNG(R.drawable.dy_xshuzi)
						.autoRelease(), CharMapUtil.getNumCharMap(20, 25));
		item2_atlas.setScale(0.66f);
		item2_atlas.setAnchorX(0);
		addChild(item2_atlas, 3);
		Tools.setScaleNodePosition(item2_atlas, 50,
				1080 - 665);

		
		item3_atlas = AtlasLabel.make(item3_number + "",
				(Texture2D) Texture2D.makePNG(R.drawable.dy_xshuzi)
						.autoRelease(), CharMapUtil.getNumCharMap(20, 25));
		item3_atlas.setScale(0.66f);
		item3_atlas.setAnchorX(0);
		addChild(item3_atlas, 3);
		Tools.setScaleNodePosition(item3_atlas, 50,
				1080 - 565);
		
		spr_frost_skillEffect=Sprite.make(R.drawable.bingdong);
		Tools.setScaleNode(spr_frost_skillEffect);
		Tools.setScaleNodePosition(spr_frost_skillEffect, 240, 1080-680);
		spr_frost_skillEffect.setVisible(false);
		addChild(spr_frost_skillEffect,5);
		addGameBiLei();
		addLianjiEffect();
		spr_moveitem_bg=Sprite.make(R.drawable.xz_bing);
		Tools.setScaleNode(spr_moveitem_bg);
		addChild(spr_moveitem_bg,1);
		spr_moveitem_bg.setVisible(false);
		
		
		mw_changewomen = MWSprite
				.make(R.raw.chusheng,
						0,
						(Texture2D) Texture2D.makePNG(
								R.drawable.chusheng).autoRelease());
		mw_changewomen.setUnitInterval(0.1f);
		mw_changewomen.setLoopCount(-1);
		mw_changewomen.setIgnoreFrameOffset(true);
		mw_changewomen.setAFCSpriteCallback(this);
		mw_changewomen.setDebugDrawCollisionRect(true);
		Tools.setScaleNode(mw_changewomen);
		Tools.setScaleNodePosition(mw_changewomen, 240, 750);
		addChild(mw_changewomen, 5);
		Sound.playMusicEffect(R.raw.dapaochange, MusicSetLayer.isPlayMusicEffect);
		mw_changewomen.setVisible(false);
	}
	
	public void updateChejiuDataForUi() {
	}

	public void addPauseDownUI() {
	}

	/**
	 * Dims at z 4, slides LoseLayer in from the left over 0.4 s and then calls loseMoveOver, stops
	 * the music and plays the fail sound.
	 */
	public void addLoseUi() {
		ColorLayer colr = ColorLayer.make(new WYColor4B(0, 0, 0, 125));
		colr.autoRelease();
		addChild(colr, 4, node_tag_color);
		LoseLayer lose1 = new LoseLayer(this);
		lose1.setPosition(-240*ddhActivity.screen_kx, 0);
		lose1.autoRelease(true);
		addChild(lose1, 5);
		MoveTo move = (MoveTo) MoveTo.make(0.4f,
				lose1.getPositionX(), 0,0,0).autoRelease();
		CallFunc calfun = (CallFunc) CallFunc.make(
				this, "loseMoveOver").autoRelease();
		IntervalAction seq = (IntervalAction) Sequence.make(move, calfun)
				.autoRelease();
		lose1.runAction(seq);
		Sound.stopMusicBg();
		Sound.playMusicEffect(R.raw.gamefail, MusicSetLayer.isPlayMusicEffect);
	}

	public void loseMoveOver() {
		
	}

	/**
	 * Adds a looping hint hand at z 7; update_game ticks it even while paused or ended.
	 */
	public void loadFirstLoseHand(float x, float y) {
		spr_hand = AuroraSprite.make(
				R.raw.shouzi,
				0,
				(Texture2D) Texture2D.makePNG(R.drawable.shouzhi)
						.autoRelease());
		spr_hand.setUnitInterval(0.1f);
		spr_hand.setLoopCount(-1);
		spr_hand.setIgnoreFrameOffset(true);
		spr_hand.setDebugDrawCollisionRect(true);
		Tools.setScaleNode(spr_hand);
		Tools.setScaleNodePosition(spr_hand, x, y);
		spr_hand.autoRelease();
		addChild(spr_hand, 7);
	}

	/**
	 * Dims and slides WinLayer in over 0.4 s. From here updateWinUiShow reveals its parts, since
	 * winUi is now non-null.
	 */
	public void addWinUi(){
		
		ColorLayer color11 = ColorLayer.make(new WYColor4B(0, 0, 0, 125));
		color11.autoRelease();
		this.addChild(color11,4,node_tag_color);
		
		winUi = new WinLayer(this);
		winUi.setPosition(-240*ddhActivity.screen_kx, 0);
		winUi.autoRelease(true);
		this.addChild(winUi,5);
		
		MoveTo mt = (MoveTo) MoveTo.make(0.4f, winUi.getPositionX(), 0,  0, 0).autoRelease();
		winUi.runAction(mt);
		
		Sound.stopMusicBg();
		Sound.playMusicEffect(R.raw.gamewin,MusicSetLayer.isPlayMusicEffect);
	}

	/**
	 * The win particle goes in list_itemQ so updateItemQ removes it when it ends.
	 */
	public void addWinLiziEffect(){
		qu_win_effect = ParticleLoader.load(R.raw.shenglixiaoguo);
		qu_win_effect.setTexture((Texture2D)Texture2D.makePNG(R.drawable.shenglixiaoguo).autoRelease());
		qu_win_effect.autoRelease(); 
		qu_win_effect.setAutoRemoveOnFinish(true);
		qu_win_effect.setPosition(500*ddhActivity.screen_kx, 330*ddhActivity.screen_ky);
		this.addChild(qu_win_effect,6);
		list_itemQ.add(qu_win_effect);
		
		
	}

	/**
	 * Each step waits until uitimecount passes time_offset, about 16 calls. Step 0 adds the
	 * particle, 1 shows the time, 3 shows addMoneyNumber, 2 the result labels, 4 waits, and 5
	 * places the stars. Step 6 shows the buttons and calls setIsGameEnd(true).
	 */
	public void updateWinUiShow(){
		if(winUi != null){
			if(winui_step == 0){
				if(uitimecount > time_offset){
					uitimecount = 0;
					winui_step = 1;
					addWinLiziEffect();
				}
				uitimecount++;
			}else if( winui_step == 1 ){
				if(uitimecount > time_offset){
					uitimecount = 0;
					winui_step = 3;
					winUi.atlas_numer_time.setVisible(true);
					winUi.spr_mh.setVisible(true);
					winUi.atlas_numer_time1.setVisible(true);
				}
				uitimecount++;
			}else if( winui_step == 2){
				if(uitimecount > time_offset){
					uitimecount = 0;
					winui_step = 4;
					winUi.atlas_numer_ok.setVisible(true);
					winUi.spr_bf2.setVisible(true);
				}
				uitimecount++;
			}else if( winui_step == 3){
				if(uitimecount > time_offset){
					uitimecount = 0;
					winui_step = 2;
					winUi.spr_w1.setVisible(true);
					winUi.atlas_numer_wuzhi1.setVisible(true);
					winUi.atlas_numer_wuzhi1.setText(addMoneyNumber+"");
				}
				uitimecount++;
			}else if( winui_step == 4){
				if(uitimecount > time_offset){
					uitimecount = 0;
					winui_step = 5;
				}
				uitimecount++;
			}else if( winui_step == 5){
				
				// Stars move from x 530 to their slots one after another, and each arrival is
				// detected with >= on x before its sparkle is added. The length of
				// spr_xingxing_liang, 1 to 3, decides when step 6 begins.
				if(uitimecount > time_offset && xingxingStep == 0 ){
					uitimecount = 0;
					xingxingStep = 1;
					for(int i = 0;i<winUi.spr_xingxing.length;i++){
						winUi.spr_xingxing[i].setVisible(true);
					}
					for(int i = 0;i<winUi.spr_xingxing_liang.length;i++){
						winUi.spr_xingxing_liang[i].setVisible(true);
						winUi.spr_xingxing_liang[i].setPosition(530*ddhActivity.screen_kx, 600*ddhActivity.screen_ky);
					}
				}else if(xingxingStep == 1 ){
					if(winUi.spr_xingxing_liang[0].getPositionX() == (530*ddhActivity.screen_kx)){
						MoveTo mt2 = (MoveTo) MoveTo.make(0.4f, winUi.spr_xingxing_liang[0].getPositionX(), winUi.spr_xingxing_liang[0].getPositionY(), WinLayer.small_xingxing[0][0]*ddhActivity.screen_kx, (800-WinLayer.small_xingxing[0][1])*ddhActivity.screen_ky).autoRelease();				
						winUi.spr_xingxing_liang[0].runAction(mt2);	
						winUi.qu_win_smallMoney[0].setVisible(true);
						MoveTo mt = (MoveTo) MoveTo.make(0.4f,winUi.spr_xingxing_liang[0].getPositionX() , winUi.spr_xingxing_liang[0].getPositionY(), WinLayer.small_xingxing[0][0]*ddhActivity.screen_kx, (800-WinLayer.small_xingxing[0][1])*ddhActivity.screen_ky).autoRelease();				
						winUi.qu_win_smallMoney[0].runAction(mt);				
						xingxingStep = 2;
					}
				}else if(xingxingStep == 2){
					if(winUi.spr_xingxing_liang[0].getPositionX() >= (WinLayer.small_xingxing[0][0]*ddhActivity.screen_kx)){		
						winUi.qu_win_money[0] = ParticleLoader.load(R.raw.shenglixing1);
						winUi.qu_win_money[0].autoRelease(); 
						winUi.addChild(winUi.qu_win_money[0],1);
						winUi.qu_win_money[0].setTexture((Texture2D) Texture2D.makePNG(R.drawable.shenglixing1).autoRelease());
						winUi.qu_win_money[0].setPosition(WinLayer.small_xingxing[0][0]*ddhActivity.screen_kx, (800-WinLayer.small_xingxing[0][1])*ddhActivity.screen_ky);
						winUi.removeChild(winUi.qu_win_smallMoney[0], true);
						if(winUi.spr_xingxing_liang.length == 1){													
							winui_step = 6;
							uitimecount = 0;
							return;
						}else if(winUi.spr_xingxing_liang.length == 2){							
							xingxingStep = 3;
						}else{
							xingxingStep = 3;
						}
					}
				}else if(xingxingStep == 3){					
					if(winUi.spr_xingxing_liang[1].getPositionX() == (530*ddhActivity.screen_kx)){
						MoveTo mt2 = (MoveTo) MoveTo.make(0.3f, winUi.spr_xingxing_liang[1].getPositionX(), winUi.spr_xingxing_liang[1].getPositionY(), WinLayer.small_xingxing[1][0]*ddhActivity.screen_kx, (800-WinLayer.small_xingxing[1][1])*ddhActivity.screen_ky).autoRelease();				
						winUi.spr_xingxing_liang[1].runAction(mt2);	
						winUi.qu_win_smallMoney[1].setVisible(true);
						MoveTo mt = (MoveTo) MoveTo.make(0.4f, winUi.spr_xingxing_liang[1].getPositionX(), winUi.spr_xingxing_liang[1].getPositionY(), WinLayer.small_xingxing[1][0]*ddhActivity.screen_kx, (800-WinLayer.small_xingxing[1][1])*ddhActivity.screen_ky).autoRelease();				
						winUi.qu_win_smallMoney[1].runAction(mt);				
						xingxingStep = 4;
					}
				}else if(xingxingStep == 4){
					if(winUi.spr_xingxing_liang[1].getPositionX() >= (WinLayer.small_xingxing[1][0]*ddhActivity.screen_kx)){
						winUi.qu_win_money[1] = ParticleLoader.load(R.raw.shenglixing1);
						winUi.qu_win_money[1].autoRelease(); 
						winUi.addChild(winUi.qu_win_money[1],1);
						winUi.qu_win_money[1].setTexture((Texture2D) Texture2D.makePNG(R.drawable.shenglixing1).autoRelease());
						winUi.qu_win_money[1].setPosition(WinLayer.small_xingxing[1][0]*ddhActivity.screen_kx, (800-WinLayer.small_xingxing[1][1])*ddhActivity.screen_ky);
						winUi.removeChild(winUi.qu_win_smallMoney[1], true);
						if(winUi.spr_xingxing_liang.length == 3){							
							xingxingStep = 5;
						}else{							
							winui_step = 6;
							uitimecount = 0;							
							return;
						}
					}
				}else if(xingxingStep == 5){					
					if(winUi.spr_xingxing_liang[2].getPositionX() == (530*ddhActivity.screen_kx)){
						MoveTo mt2 = (MoveTo) MoveTo.make(0.2f, winUi.spr_xingxing_liang[2].getPositionX(), winUi.spr_xingxing_liang[2].getPositionY(), WinLayer.small_xingxing[2][0]*ddhActivity.screen_kx, (800-WinLayer.small_xingxing[2][1])*ddhActivity.screen_ky).autoRelease();					
						winUi.spr_xingxing_liang[2].runAction(mt2);	
						winUi.qu_win_smallMoney[2].setVisible(true);
						MoveTo mt = (MoveTo) MoveTo.make(0.4f, winUi.spr_xingxing_liang[2].getPositionX(), winUi.spr_xingxing_liang[2].getPositionY(), WinLayer.small_xingxing[2][0]*ddhActivity.screen_kx, (800-WinLayer.small_xingxing[2][1])*ddhActivity.screen_ky).autoRelease();					
						winUi.qu_win_smallMoney[2].runAction(mt);				
						xingxingStep = 6;
					}
				}else if(xingxingStep == 6){
					if(winUi.spr_xingxing_liang[2].getPositionX() >= (WinLayer.small_xingxing[2][0]*ddhActivity.screen_kx)){
						winUi.qu_win_money[2] = ParticleLoader.load(R.raw.shenglixing1);
						winUi.qu_win_money[2].autoRelease(); 
						winUi.addChild(winUi.qu_win_money[2],1);
						winUi.qu_win_money[2].setTexture((Texture2D) Texture2D.makePNG(R.drawable.shenglixing1).autoRelease());
						winUi.qu_win_money[2].setPosition(WinLayer.small_xingxing[2][0]*ddhActivity.screen_kx, (800-WinLayer.small_xingxing[2][1])*ddhActivity.screen_ky);
						winUi.removeChild(winUi.qu_win_smallMoney[2], true);						
						xingxingStep = 7;
						winui_step = 6;
						uitimecount = 0;
					}
				}
				if(uitimecount > 1000){
					uitimecount = 0;
				}
				uitimecount++;
			}else if(winui_step == 6){
				if(uitimecount > time_offset){
					uitimecount = 0;					
					winUi.bt_backgamemenu.setVisible(true);
					winUi.bt_regame.setVisible(true);
					winUi.setIsGameEnd(true);
				}
				uitimecount++;
			}else if(winui_step == 7){
				uitimecount++;
			}else if(winui_step == 8){
				winUi.updateChangeMoney();
				if(winUi.atlas_numer_wuzhi1.getScale() == 0.66f){
					isGameEnd = true;
					if(cur_big_stage == 0 && cur_small_stage == 2){
						
						
				}
			}
			}
			// spr_moregame is removed after 20 more calls.
			if(winUi.spr_moregame != null){
				uitimecount++;
				if(uitimecount > 20){
					winUi.spr_moregame.setVisible(false);
					winUi.removeChild(winUi.spr_moregame, true);
					winUi.spr_moregame = null;
					uitimecount = 0;
				}
			}
		}
	}
	
	public void loadWarDate(int monsid){
		
	}
	/**
	 * Maps a monster id to an index 0 to 11. 235 and 223 share 5, and unknown ids give 0, like
	 * 211.
	 */
	public int getWarindx(int monsid){
		int idx = 0;
		if(monsid == 211){

		}else if(monsid == 214){
			idx = 1;
		}else if(monsid == 213){
			idx = 2;
		}else if(monsid == 224){
			idx = 3;
		}else if(monsid == 221){
			idx = 4;
		}else if(monsid == 235){
			idx = 5;
		}else if(monsid == 223){
			idx = 5;
		}else if(monsid == 233){
			idx = 6;
		}else if(monsid == 232){
			idx = 7;
		}else if(monsid == 212){
			idx = 8;
		}else if(monsid == 234){
			idx = 9;
		}else if(monsid == 231){
			idx = 10;
		}else if(monsid == 240){
			idx = 11;
		}
		
		return idx;
	}
	public void addWarPlantUi(int monsid){
		
		
	}
	/**
	 * Releases the optional sprites and the collision detector and sets them to null; collision
	 * tests cannot run after this.
	 */
	public void releaseWarPlant(){
		if(spr_mons_name != null){
			spr_mons_name.autoRelease();
			spr_mons_name = null;
		}
		
		if(spr_mons != null){
			spr_mons.autoRelease();
			spr_mons = null;
		}
		if(collisionD != null){
			collisionD.autoRelease();
			collisionD = null;
		}
	}
	public void addWarPlantMove(int _before_msid){
		
	}
	/**
	 * Leaves the battle for LoadingScene. It resets pause, end and wave state, clears _main and
	 * every list, flags loading so update_game stops, frees all textures, unschedules update_game
	 * and removes all children before replacing the scene. clearListArray runs before
	 * releasGameRes and removeAllChildren because it still reads monster_layer and the lists.
	 */
	public void addloadingSpecial(){
		Sound.stopMusicBg();
		if(this.getChild(node_tag_color) != null){
			
			this.removeChild(this.getChild(node_tag_color), true);
			
		}

		
		isGamePause = false;
		isGameEnd = false;
		
		cur_bo_flush_number = 0;
		cur_flush_index = 0;	
		
		PlayMainLayer.totalwaittingSecond = 0;
		
		if(progress_monstime != null){
			progress_monstime.setPercentage(0);
		}
		if(spr_montime_head != null){
			Tools.setScaleNodePosition(spr_montime_head, 116,59);
		}
		_main.autoRelease(true);
		_main = null;
		clearListArray();
		LoadingLayer.isLoadingSpeial = true;
		isgameloding = true;
		releasGameRes();
		this.unschedule(target_flush_game);
		target_flush_game = null;
		LoadingLayer.loadingTime = 0;
		LoadingLayer.progress = 0;
		
		this.removeAllChildren(true);								
		
		Director.getInstance().replaceScene(new LoadingScene());
	}
	/**
	 * Ignored while already paused, ended, won, loading or in a dialog. It pauses playing music,
	 * adds the overlay and a PauseDialog, and starts the wait interval. Whatever closes the pause
	 * must clear isGamePause and call setWaitEnd, as addItems does.
	 */
	public void pauseGame(){
		if(isGamePause || isGameEnd || isGameWin || isgameloding || isDialog) return;
		Sound.playMusicEffect(R.raw.bt_common, MusicSetLayer.isPlayMusicEffect);
		if(AudioManager.isBackgroundPlaying()){
			Sound.pauseMusicBg();
		}
		
		ColorLayer color11 = ColorLayer.make(new WYColor4B(0, 0, 0, 125));
		color11.autoRelease();
		this.addChild(color11,4,node_tag_color);
		
		pa = new PauseDialog(this);
		pa.autoRelease(true);
		this.addChild(pa,5);
		
		
		isGamePause = true;
		setWaitStart();
	}
	
	
	public void pauseDown(){
		
	}
	/**
	 * Four sprites 85 design units apart from x 110 at y 660, with one animation set per big
	 * stage. This layer is their callback, so onAFCAnimationEnded fires when their animations end.
	 */
	public void addGameBiLei(){			
		for(int i = 0;i<mwspr_bilei.length;i++){
			mwspr_bilei[i] = AuroraSprite.make(getRawBilei(cur_big_stage), 0, getBilieTexture2D(cur_big_stage));
			mwspr_bilei[i].setUnitInterval(0.1f);
			mwspr_bilei[i].setLoopCount(-1);
			mwspr_bilei[i].setIgnoreFrameOffset(true);
			mwspr_bilei[i].setAFCSpriteCallback(this);
			Tools.setScaleNode(mwspr_bilei[i]);
			Tools.setScaleNodePosition(mwspr_bilei[i], 110+i*85, 660);	
			mwspr_bilei[i].playAnimation(0);
			mwspr_bilei[i].autoRelease();
			this.addChild(mwspr_bilei[i],1);	
		}
	}
	/**
	 * Adds four id-3 SkillItemSprites 90 apart from x 150; update_game removes id-3 items when
	 * they finish, with no other effect.
	 */
	public void addGameBiLeiAddHp(){		
		for(int i = 0;i < mwspr_bilei_addhp.length;i++){			
			SkillItemSprite ski = new SkillItemSprite(R.raw.zhiliao, 0, new Texture2D[]{(Texture2D) Texture2D.makePNG(R.drawable.zhiliao).autoRelease()});
			ski.updateSpriteAction();
			ski.autoRelease();
			ski.setId(3);
			Tools.setScaleNode(ski);
			Tools.setScaleNodePosition(ski, 150+i*90, 590);
			this.addChild(ski,3);
			list_itemSkill.add(ski);
		}
	}
	/**
	 * Survive mode uses dy_za44. Stage 0 in teaching keeps dy_za33, and out-of-range stages give
	 * -1.
	 */
	public int getRawBilei(int bigStage){
		int _res = R.raw.dy_za33;
		if(GameMainMenuLayer.isSurviveMode){
			_res = R.raw.dy_za44;
		}else{
			if(bigStage == 0){		
				if(!ddhActivity.isTeachStage){
					_res = R.raw.dy_za11;
				}
			}else if(bigStage == 1){
				_res = R.raw.dy_za22;
			}else if(bigStage == 2){
				_res = R.raw.dy_za33;
			}else if(bigStage == 3){
				_res = R.raw.dy_za44;
			}else{
				_res = -1;
			}
		}
		return _res;
	}
	/**
	 * Matches getRawBilei by stage and returns null for stages out of range.
	 */
	public Texture2D[] getBilieTexture2D(int bigStage){
		Texture2D[] dt;
		if(GameMainMenuLayer.isSurviveMode){
			dt = new Texture2D[]{(Texture2D) Texture2D.makePNG(R.drawable.dy_za4).autoRelease()};
		}else{
			if(bigStage == 0){		
				if(ddhActivity.isTeachStage){
					dt = new Texture2D[]{(Texture2D) Texture2D.makePNG(R.drawable.dy_za3).autoRelease()};
				}else{
					dt = new Texture2D[]{(Texture2D) Texture2D.makePNG(R.drawable.dy_za1).autoRelease()};
				}
			}else if(bigStage == 1){
				dt = new Texture2D[]{(Texture2D) Texture2D.makePNG(R.drawable.dy_za2).autoRelease()};
			}else if(bigStage == 2){
				dt = new Texture2D[]{(Texture2D) Texture2D.makePNG(R.drawable.dy_za3).autoRelease()};
			}else if( bigStage == 3){
				dt = new Texture2D[]{(Texture2D) Texture2D.makePNG(R.drawable.dy_za4).autoRelease()};
			}else{
				dt = null;
			}
		}
		return dt;
	}

	/**
	 * 更新血条显示
	 */
	public void updateBilei() {
		// Picks the mwspr_bilei animation by thirds of the level's maximum. At 3000: above 2000
		// plays 0, or 5 when hit. From 1001 to 2000 it plays 1, then 2 or 6 once isBiLeiChange1 is
		// set. From 1 to 1000 it plays 3, then 4 or 7.
		float step_hp = my_totalHp[my_level] * 2 / 3;
		float step_hp1 = my_totalHp[my_level] / 3;

		if (cur_hp > step_hp) {
			for (int i = 0; i < mwspr_bilei.length; i++) {
				if (mwspr_bilei[i] != null) {
					if (isBileiBeAttack) {
						Sound.playMusicEffect(R.raw.bileibeattack,
								MusicSetLayer.isPlayMusicEffect);
						if (mwspr_bilei[i].getCurrentAnimationIndex() != 5) {
							mwspr_bilei[i].playAnimation(5);
						}

					} else {
						if (mwspr_bilei[i].getCurrentAnimationIndex() != 0) {
							mwspr_bilei[i].playAnimation(0);
						}
					}
				}
			}
		} else if ((cur_hp > step_hp1) && (cur_hp <= step_hp)) {
			for (int i = 0; i < mwspr_bilei.length; i++) {

				if (!isBiLeiChange1) {
					if (mwspr_bilei[i].getCurrentAnimationIndex() != 1) {
						mwspr_bilei[i].playAnimation(1);
					}
				} else {

					if (isBileiBeAttack) {
						Sound.playMusicEffect(R.raw.bileibeattack,
								MusicSetLayer.isPlayMusicEffect);
						if (mwspr_bilei[i].getCurrentAnimationIndex() != 6) {
							mwspr_bilei[i].playAnimation(6);
						}
					} else {
						if (mwspr_bilei[i].getCurrentAnimationIndex() != 2) {
							mwspr_bilei[i].playAnimation(2);
						}
					}
				}

			}
		} else if ((cur_hp > 0) && (cur_hp <= step_hp1)) {
			for (int i = 0; i < mwspr_bilei.length; i++) {

				if (!isBiLeiChange2) {
					if (mwspr_bilei[i].getCurrentAnimationIndex() != 3) {
						mwspr_bilei[i].playAnimation(3);
					}
				} else {
					if (isBileiBeAttack) {
						Sound.playMusicEffect(R.raw.bileibeattack,
								MusicSetLayer.isPlayMusicEffect);
						if (mwspr_bilei[i].getCurrentAnimationIndex() != 7) {
							mwspr_bilei[i].playAnimation(7);
						}
					} else {
						if (mwspr_bilei[i].getCurrentAnimationIndex() != 4) {
							mwspr_bilei[i].playAnimation(4);
						}
					}
				}

			}
		} else {
			// Runs once, since update_game returns early after isGameEnd is set. Outside teaching
			// it starts the wait interval and slides in BuyLifeLayer over an overlay.
			cur_hp = 0;
			isGameEnd = true;
			setMachineEffectInit();
			spr_moveitem_bg.setVisible(false);
		
			if(!ddhActivity.isTeachStage){
				setWaitStart();
				ColorLayer colr = ColorLayer.make(new WYColor4B(0, 0, 0, 125));
				colr.autoRelease();
				// This overlay uses tag 1, the same tag updateFuhuoEffect looks up with
				// getChild(node_tag_color) to remove an overlay.
				addChild(colr, 2, node_tag_color);
				buyLifeLayer = new BuyLifeLayer(this);
				buyLifeLayer.setPosition(-240f * ddhActivity.screen_kx, 0);
				MoveTo moto = (MoveTo) MoveTo.make(0.2f, buyLifeLayer
						.getPositionX(), 0, 0, 0)
						.autoRelease();
				buyLifeLayer.runAction(moto);
				addChild(buyLifeLayer, 3);
			}	
		}
	}

	/**
	 * Adds a full bar to cur_hp, which updateBilei left at 0, clears isGameEnd and starts the
	 * revive effect; update_game waits while that effect exists.
	 */
	public void buyLife() {
		cur_hp += my_totalHp[my_level];
		isGameEnd = false;
		loadFuhuo_DiamondEffect();
	}

	/** 读取复活时的效果 */
	public void loadFuhuo_DiamondEffect() {

		// Overlay at z 5 and a 1 s particle with auto-remove. updateFuhuoEffect ends the wait
		// started when hp reached 0.
		ColorLayer colr = ColorLayer.make(new WYColor4B(0, 0, 0, 125));
		colr.autoRelease(true);
		addChild(colr, 5, node_tag_color);
		spr_diamond = Sprite.make(R.drawable.teach_lianse);
		Tools.setScaleNode(spr_diamond);
		Tools.setScaleNodePosition(spr_diamond, 240, 400);
		spr_diamond.autoRelease();
		addChild(spr_diamond, 6);

		qu_effect = ParticleLoader.load(R.raw.teach_fuhuoxiaoguo);
		qu_effect.setTexture((Texture2D) Texture2D.makePNG(R.drawable.teach_fuhuoxiaoguo)
				.autoRelease());
		qu_effect.autoRelease();
		qu_effect.setDuration(1);
		qu_effect.setAutoRemoveOnFinish(true);
		qu_effect.setScale(0.5f);
		qu_effect.setPosition(ddhActivity.screen_kx * 240, 320 * ddhActivity.screen_ky);
		addChild(qu_effect, 6);

	}

	/** 复活效果更新 */
	public void updateFuhuoEffect() {
		// When the revive particle stops, removes it with its overlay and sprite, grants 10000 ms
		// of timeWudi if none runs, starts the skill drops and ends the wait interval.
		if (qu_effect != null) {
			if (!qu_effect.isRunning()) {
				removeChild(getChild(node_tag_color), true);
				removeChild(qu_effect, true);
				qu_effect = null;
				removeChild(spr_diamond, true);
				spr_diamond = null;
				if(timeWudi==null){
					timeWudi = new TimeTask(10000L);
				}
				
				isBeginFuhuo_effect = true;
				setWaitEnd();
			}
		}
		
		updateFuhuo_effect_4skill_one(skil_position);
	}

	/** 实现天空掉落技能物品等 */
	public void updateFuhuo_effect_4skill_one(float[][] position) {
		// Drops addItemSkill1 at the four positions on counts 10, 30, 50 and 70 and then resets.
		if (isBeginFuhuo_effect) {
			if (fuhuo_afterEffect == 10) {// 第一次掉下物品
				addItemSkill1(position[0][0] * ddhActivity.screen_kx,position[0][1]* ddhActivity.screen_ky);

			} else if (fuhuo_afterEffect == 30) {
				addItemSkill1(position[1][0] * ddhActivity.screen_kx, position[1][1]* ddhActivity.screen_ky);
			} else if (fuhuo_afterEffect == 50) {
				addItemSkill1(position[2][0] * ddhActivity.screen_kx, position[2][1]* ddhActivity.screen_ky);
			} else if (fuhuo_afterEffect == 70) {
				addItemSkill1(position[3][0] * ddhActivity.screen_kx, position[3][1]* ddhActivity.screen_ky);
				isBeginFuhuo_effect = false;
				fuhuo_afterEffect = 0;
			}
			fuhuo_afterEffect++;
		}
	}

	/** 更新界面上金币等显示 */
	public void addItemUI(int itemid) {
		// Credits a collected item. Ids 0 and 1 add to slots 0 and 1, enlarge the icon to 1.1 and
		// start the money effect that scales it back. Id 2 adds to slot 2. Id 3 only refreshes the
		// crystal label, because crystals were counted at the drop, and 7 counts a diamond.
		if (itemid == 0) {
			item1_number++;
			item1_atlas.setText("" + item1_number);
			item1_atlas.setVisible(true);
			spr_item[0].setTexture((Texture2D) Texture2D.makePNG(R.drawable.d_dlwp1)
					.autoRelease());
			spr_item[0].setScale(1.1f);
			ismoneyEffectStart=true;
		} else if (itemid == 2) {
			item3_number++;
			item3_atlas.setText("" + item3_number);
			item3_atlas.setVisible(true);
			spr_item[2].setTexture((Texture2D) Texture2D.makePNG(R.drawable.dy_daoju3).autoRelease());

		} else if (itemid == 1) {
			item2_number++;
			item2_atlas.setText("" + item2_number);
			item2_atlas.setVisible(true);

			spr_item[1].setTexture((Texture2D) Texture2D.makePNG(R.drawable.d_dlwp2)
					.autoRelease());
			spr_item[1].setScale(1.1f);
			
			ismoneyEffectStart=true;
		} else if (itemid == 3) {// 金币
			numebr1_atlas.setText("" + addMoneyNumber);
		} else if (itemid == 4) {

		} else if (itemid == 7) {// 钻石
			cur_stage_diamond++;

		}
	}
	
	/**读取粒子系统*/
	public void loadItemMoneyPar(ItemSprite spr_item){
		// Adds a particle at the item and keeps it in list_qu, where updateQua moves and removes
		// it.
		MyQuadParticleSystem myq=new MyQuadParticleSystem();
		myq.getQu().setPosition(spr_item.getPositionX(), spr_item.getPositionY());
		addChild(myq.getQu(),1);
		myq.setId(spr_item.getId());
		list_qu.add(myq);
 	}
	
	/**更新粒子系统*/
	public void updateQua(){
		// Entries flagged for deletion are removed with their particle node; the others are
		// updated.
		for(int i=0;i<list_qu.size();i++){
			MyQuadParticleSystem qu= list_qu.get( i);
			if(qu.getIsDelete()){
				qu.getQu().autoRelease();
				removeChild( qu.getQu(),  true);
			list_qu.remove(i--);
			}else{
				qu.update();
			}
		}
	}

	/** 添加道具 */
	public void addItem(Node ms, int itemTypeId) {
		// Creates a dropped ItemSprite on monster_layer next to node ms. Types 0 to 2 are slot
		// items, 3 and 4 crystals placed 10 right and 25 up, and 5 and 6 the pickups handled in
		// wyTouchesBegan, placed 20 left and 10 down.
		ItemSprite spr_item = null;

		if (itemTypeId == 0) {
			spr_item = new ItemSprite(R.raw.d_dlwp11, 0,
					new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_dlwp1)
							.autoRelease() });
 		} else if (itemTypeId == 2
				|| itemTypeId == 1) {
			spr_item = new ItemSprite(R.raw.d_dlwp22, 0,
					new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_dlwp2)
							.autoRelease() });
 		} else if (itemTypeId == 3) {// 蓝色水晶
			spr_item = new ItemSprite(R.raw.d_jbdba, 0,
					new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_jbdb)
							.autoRelease() });
 		} else if (itemTypeId == 4) {// 蓝色水晶
			spr_item = new ItemSprite(R.raw.d_jbdba, 0,
					new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_jbdb)
							.autoRelease() });
 		} else if (itemTypeId == 5) {
			spr_item = new ItemSprite(R.raw.d_bsdba, 0,
					new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_bsdb)
							.autoRelease() });
 		} else if (itemTypeId == 6) {
			spr_item = new ItemSprite(R.raw.d_bzdba, 0,
					new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.d_bzdb)
							.autoRelease() });
 		}
		spr_item.updateSpriteAction();
		Tools.setScaleNode(spr_item);
		if (itemTypeId == 3
				|| itemTypeId == 4) {
			spr_item.setPosition(ms.getPositionX() + 10 * ddhActivity.screen_kx, ms
					.getPositionY()
					+ 25 * ddhActivity.screen_ky);
		}   else if (itemTypeId == 6) {
			spr_item.setPosition(ms.getPositionX() - 20 * ddhActivity.screen_kx, ms
					.getPositionY()
					- 10 * ddhActivity.screen_ky);
		} else if (itemTypeId == 5) {
			spr_item.setPosition(ms.getPositionX() - 20 * ddhActivity.screen_kx, ms
					.getPositionY()
					- 10 * ddhActivity.screen_ky);
		} else {
			spr_item.setPosition(ms.getPositionX() - 20 * ddhActivity.screen_kx, ms
					.getPositionY()
					- 10 * ddhActivity.screen_ky);
		}
 		spr_item.initItemAttribute(itemTypeId);
		spr_item.autoRelease();
		monster_layer.addChild(spr_item,0);

		list_item.add(spr_item);
	}

	/**
	 * Builds the hidden money tip: icon, plus sign and a number label.
	 */
	public void initMoneyTips() {
		spr_money_head = Sprite.make(R.drawable.du_jbtu);
		Tools.setScaleNode(spr_money_head);
		Tools.setScaleNodePosition(spr_money_head, 270, 130);
		addChild(spr_money_head, 1);
		spr_money_head.setVisible(false);

		spr_money_add = Sprite.make(R.drawable.dy_jiao);
		Tools.setScaleNode(spr_money_add);
		Tools.setScaleNodePosition(spr_money_add, 295, 130);
		addChild(spr_money_add, 1);
		spr_money_add.setVisible(false);

		atlas_number_moneyTips = AtlasLabel.make("", (Texture2D) Texture2D.makePNG(
				R.drawable.dy_shuzi2).autoRelease(), CharMapUtil
				.getNumCharMap(19, 23));
		atlas_number_moneyTips.setScale(0.9f);
		Tools.setScaleNodePosition(atlas_number_moneyTips, 310, 130);
		atlas_number_moneyTips.setAnchorX(0);
		atlas_number_moneyTips.setText("10");
		addChild(atlas_number_moneyTips, 1);
		atlas_number_moneyTips.setVisible(false);
	}

	public void updateMoneyTipsShow() {
		if(!ddhActivity.isTeachStage){
			spr_money_head.setVisible(true);
			spr_money_head
					.setTexture(addMoneyType == 0 ? (Texture2D) Texture2D.makePNG(
							R.drawable.du_jbtu).autoRelease() : (Texture2D) Texture2D
							.makePNG(R.drawable.du_jbtu).autoRelease());

			spr_money_add.setVisible(true);
			atlas_number_moneyTips.setVisible(true);
			atlas_number_moneyTips.setText("" + addMoneyNumber);
		}
	
	}

	/** 不可见 */
	public void setMoneyNoSeen() {
		if(!ddhActivity.isTeachStage){
			spr_money_head.setVisible(false);
			spr_money_add.setVisible(false);
			atlas_number_moneyTips.setVisible(false);
		}

	}
	
	/**怪物掉落物品*/
	public void updateMonsterDrop(MonsterSprite ms) {
		// One roll per death, drop by monster class, with crystals added to cur_blue_crystal and
		// addMoneyNumber at once. For isPaohuiMonster a roll under 3 drops a slot item, 3 to 5
		// gives 20, 6 to 69 gives 5, and other rolls nothing; id 300 always gives 100. isKing
		// under 25 drops one or two copies of one slot item.
		int ran=Tools.getRandomInt(0, 100);
		if (ms.isPaohuiMonster()) {
			if (ms.getId() == 300) {
				cur_blue_crystal += 100;
				addMoneyNumber += 100;
				addMoneyType = 0;
				addItem(ms, 3);
  			}else{
  			
  			if(ran<3){
  				int itemTypeid= itemTypeid_total[Tools.getRandomInt(0, itemTypeid_total.length-1)];
 				addItem(ms,itemTypeid);
 			}else if(ran>=3&&ran<6){
 				cur_blue_crystal += 20;
				addMoneyNumber += 20;
				addMoneyType = 0;
				addItem(ms, 3);
 			}else if(ran>5&&ran<70){
 				cur_blue_crystal += 5;
				addMoneyNumber += 5;
				addMoneyType = 0;
				addItem(ms, 3);
 			}
  			else if(ran == 99 && ddhActivity.isBuyGameStage) {
  					
  				addItem(ms,3);
  				
  			}  
  			
  		}
		} else if (ms.isJingYinMonseter()) {
			if (ran < 8) {
				int itemTypeid = itemTypeid_total[Tools.getRandomInt(0,
						itemTypeid_total.length - 1)];
				addItem(ms, itemTypeid);
			} else if (ran >= 12 && ran < 15) {
				cur_blue_crystal += 40;
				addMoneyNumber += 40;
				addMoneyType = 0;
				addItem(ms, 4);
			} else if (ran >= 15 && ran < 90) {
				cur_blue_crystal += 10;
				addMoneyNumber += 10;
				addMoneyType = 0;
				addItem(ms, 3);
			}  
  			else if(ran == 99 && ddhActivity.isBuyGameStage) {
  				addItem(ms,3);	
  				
  			}
 		} else if (ms.isSmallBoss()){
  			
  			if(ran<15){
 				int itemTypeid= itemTypeid_total[Tools.getRandomInt(0, itemTypeid_total.length-1)];
 				addItem(ms,itemTypeid);
 			}else if(ran>=25&&ran<30){
 				cur_blue_crystal += 200;
				addMoneyNumber += 200;
				addMoneyType = 0;
				addItem(ms, 3);
 			}else if(ran>=30&&ran<90){
 				cur_blue_crystal += 50;
				addMoneyNumber += 50;
				addMoneyType = 0;
				addItem(ms, 3);
 			}else if ((ran==99 || ran==98) && ddhActivity.isBuyGameStage) {
 					addItem(ms,3);
  			}
  			
  		} else if (ms.isKing()) {
  			
  			if(ran<25){
  				int itemTypeid= itemTypeid_total[Tools.getRandomInt(0, itemTypeid_total.length-1)];
  				
  				// 随机掉落一个或两个道具
  				int ran1=Tools.getRandomInt(0, 1);
  				if(ran1==0){
  					 addItem(ms,itemTypeid);
  				}else if(ran1==1){
  					 addItem(ms,itemTypeid);
  					 addItem(ms,itemTypeid);
   				}
  			}  else if(ran>=25&&ran<60){
				cur_blue_crystal += 200;
				addMoneyNumber += 200;
				addMoneyType = 0;
				addItem(ms, 3);
			} else if (ran >= 60) {
				cur_blue_crystal += 100;
				addMoneyNumber += 100;
				addMoneyType = 0;
				addItem(ms, 3);
			} else if (ran == 99 && ddhActivity.isBuyGameStage) {
				addItem(ms,3);

			}
  					  			
  		}

	}

	/**
	 * Id 0 item shifted right by half its frame; update_game applies its fire damage on frame 3.
	 */
	public void addItemSkill1(float x, float y) {
		SkillItemSprite ski = new SkillItemSprite(R.raw.daojuwuqi_2, 0,
				new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.daojuwuqi_2)
						.autoRelease() });
		ski.updateSpriteAction();
		ski.setId(0);
		Tools.setScaleNode(ski);
 		ski.setPosition(ski.getFrameWidht() / 2.0f + x, y);
 		ski.autoRelease();
		addChild(ski);
		list_itemSkill.add(ski);

	}

	/**
	 * Id 1 item centred left of the point; update_game applies its ice damage on frame 3.
	 */
	public void addItemSkill2(float x, float y) {
 		SkillItemSprite ski = new SkillItemSprite(R.raw.daojuwuqi_1, 0,
				new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.daojuwuqi_1)
						.autoRelease() });
		ski.updateSpriteAction();
		ski.setId(1);
		Tools.setScaleNode(ski);
 		ski.setPosition(x - ski.getFrameWidht() / 2.0f - 30 * ddhActivity.screen_kx,
				y - ski.getFrameHeight() / 2.0f);
		ski.autoRelease();
		addChild(ski);
		list_itemSkill.add(ski);
	}

	/**
	 * Id 2 item anchored at its corner; when it finishes, update_game hits every living monster
	 * and continues the chain.
	 */
	public void addItemSkill3(float x, float y) {
 		SkillItemSprite ski = new SkillItemSprite(R.raw.daojuwuqi_3, 0,
				new Texture2D[] {
						(Texture2D) Texture2D.makePNG(R.drawable.daojuwuqi_3_1).autoRelease(),
						(Texture2D) Texture2D.makePNG(R.drawable.daojuwuqi_3_2)
								.autoRelease() });
 		ski.updateSpriteAction();
		ski.setId(2);
		Tools.setScaleNode(ski);
 		ski.setAnchor(0, 0);
 		ski.setPosition(x  , y );
 		ski.autoRelease();
		addChild(ski);
		list_itemSkill.add(ski);

	}

	public void updateMonseteSkill() {
	}



	/** 改变攻击图片 */
	public void changeAtt_sprite() {
		// Replaces spr_women with a new AttackArrowSprite for bullet_type at the same spot on z 4
		// and shows the change animation, which update_game hides after one pass.
		if (isShowAttackFlash) {

			int firstId = bullet_type;
			int raw = getArrowId(firstId);
			Texture2D[] reis = getArrowBitmapId(firstId);
			removeChild(spr_women, true);
			spr_women = null;
			spr_women = new AttackArrowSprite(raw, 0,
					reis);
			spr_women.playAnimation(0);
			Tools.setScaleNodePosition(spr_women, 240, 760);
			spr_women.setAnchorY(0.3f);
			spr_women.autoRelease();
			addChild(spr_women, 4);
			Tools.setScaleNode(spr_women);
			spr_women.updateSpriteAction();
			isShowAttackFlash = false;
			mw_changewomen.setVisible(true);
		}
	}

 

 	/**
 	 * -1 for types other than 0 to 2.
 	 */
 	public static int getArrowId(int index) {
		int raw;
		switch (index) {
		case 0:
			raw = R.raw.d_zjaa;

			break;
		case 1:
			raw = R.raw.d_zjbb;

			break;
		case 2:
			raw = R.raw.d_zjcc;
			break;
		default:
			raw = -1;
			break;
		}
		return raw;
	}
	
	/**
	 * Null for other types; types 0 and 1 have nine frames and type 2 has seven.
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
	 * The first attack sprite is type 0 on z 2, and bullet_type resets to 0.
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
	/**
	 * Left switch. In teaching it goes 0 to 2, 1 to 0 and 2 to 1. Otherwise 0 goes to 2 only after
	 * big stage 1, 1 to 0 and 2 to 1.
	 */
	public void dozuo()
	{	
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
	/**
	 * Right switch. In teaching it goes 0 to 1, 1 to 2 and 2 to 0. Otherwise 0 goes to 1 after big
	 * stage 0, 1 to 2 after big stage 1, and 2 to 0.
	 */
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
	 * Builds the attack sprite, switch buttons, anger bar, monster progress bar, full-anger
	 * effect, magazine bar and reload spinner. The progress bar parts stay hidden in survive mode
	 * and teaching.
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
		angerMaxEffect.setVisible(false);
		angerMaxEffect.setUnitInterval(0.1f);
		angerMaxEffect.setLoopCount(-1);
		angerMaxEffect.setIgnoreFrameOffset(true);
		angerMaxEffect.setAFCSpriteCallback(this);
		angerMaxEffect.setDebugDrawCollisionRect(false);
		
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
        spr_bul_loadingkuang_redflash.setVisible(false);
		
		spr_bul_loading=Sprite.make(R.drawable.reloading);
		Tools.setScaleNode(spr_bul_loading);
		Tools.setScaleNodePosition(spr_bul_loading, 240,540);
		addChild(spr_bul_loading,2);
		
		spr_bul_loading.setVisible(false);


	}
	
	/**
	 * True while an anger shot is under way: bullet_type 0 to 2 with both isCanAnger and
	 * isAttakc_big set.
	 */
	public boolean isCannotChangePerson()
	{
		return (PlayMainLayer.bullet_type==1||PlayMainLayer.bullet_type==2||PlayMainLayer.bullet_type==0)&&PlayMainLayer.isCanAnger&&isAttakc_big;
	}
	
	/**
	 * Starts a reload for an empty magazine that has no timer, one round every 1200 / size ms; a
	 * size of 20 gives 60 ms.
	 */
	public void updateBulChangeforInrease(int type)
	{
		int bul_number=bullet_curNumber[type];	
		if(bul_number==0&&bul_timeTask[type]==null)
		{
			bul_timeTask[type]=new TimeTask(1200/bullet_totalNumber[type]);
		}
	}
	
	/**
	 * Selects character 0 if the switch is allowed and the index changed. With two or three
	 * entries in ShopWealevelLayer.list_intes it also sets bullet_type and starts reloads for
	 * empty magazines of the first two or three types. With one entry the bullet type stays.
	 */
	public void maincontrol0()
	{
		if(!isAttakc_big&&!isGameWin&&!isDialog&&!isGamePause)
		{			
			temp_choicePlayerindex=choicePlayerindex;
			choicePlayerindex=0;
			if(choicePlayerindex!=temp_choicePlayerindex&&!isCannotChangePerson()&&super_skill==null)
			{
				Sound.playMusicEffect(R.raw.bt_common,MusicSetLayer.isPlayMusicEffect);
				setMachineEffectInit();
				if(ShopWealevelLayer.list_intes.size()!=1)
				{
					bullet_type=0;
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
	
	/**
	 * Same rules as maincontrol0 for character 1 and bullet type 1.
	 */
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
	
	/**
	 * Same rules as maincontrol0 for character 2 and bullet type 2.
	 */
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

	/**
	 * Spawns monster bullets for monsters in attack states, with per-id offsets putting one or two
	 * shots at the muzzles. Ids 221, 233, 231, 234 and the default group fire when getIsCanAttack
	 * is true and clear it. Ids 235, 223, 232, 300 and 240 fire on every call that finds them in
	 * the state.
	 */
	public void addGWzd() 
	{
		if (isgameloding == true || isDialog == true||isGameWin==true) {
			return;
		}
		MonsterSprite ms;
		float gwx;
		float gwy;
		int ty;
	
		
		for (int i = 0; i < list_monster.size(); i++) {
			ms = list_monster.get(i);
			if (ms.getId() == 235) {
				if (((SkillMonsterSprite) ms).getStates() == 3) {
					ty = ((SkillMonsterSprite) ms).getGWzd();
					gwx = ((SkillMonsterSprite) ms).getPositionX();
					gwy = ((SkillMonsterSprite) ms).getPositionY();
					addGWBullet(0, gwx, gwy, ty,0,false);
				}
				continue;
			}
			if (ms.getId()==221) {				
				if (ms.getStates() == 3 ||
						ms.getStates() == 5) {
					if (ms.getIsCanAttack()) {
						ty = ms.getGWzd();
						ms.setIsCanAttack(false);
						gwx = ms.getPositionX() + ms.getFrameWidht() / 2f;
						gwy = ms.getPositionY();					
						addGWBullet(0, gwx-42*ddhActivity.screen_kx , gwy, ty,0,false);
						addGWBullet(0, gwx+18*ddhActivity.screen_kx , gwy, ty,0,false);						
					}
				}
				continue;
			}
			// Id 223 comes from two classes, FatMonsterSprite from waves and
			// BigYouLingMonsterSprite from mubei, so instanceof picks this branch or the later
			// one.
			if (ms.getId()==223 && ms instanceof FatMonsterSprite) {
				if (((FatMonsterSprite) ms).getStates() == 3 ||
						ms.getStates() == 5) {
					ty = ((FatMonsterSprite) ms).getGWzd();
					gwx = ((FatMonsterSprite) ms).getPositionX();
					gwy = ((FatMonsterSprite) ms).getPositionY();
					addGWBullet(0, gwx-30*ddhActivity.screen_kx , gwy, ty,0,false);
					addGWBullet(0, gwx+30*ddhActivity.screen_kx , gwy, ty,0,false);
				}
				continue;
			}
			if (ms.getId() == 232) {
				if (((BOSS1MonsterSprite) ms).getStates() == 3 || ms.getStates() == 5) {
					ty = ((BOSS1MonsterSprite) ms).getGWzd();
					gwx = ((BOSS1MonsterSprite) ms).getPositionX()+5f;
					gwy = ((BOSS1MonsterSprite) ms).getPositionY();
					addGWBullet(0, gwx, gwy, ty,0,false);
					ty = ((BOSS1MonsterSprite) ms).getGWzd();
					gwx = ((BOSS1MonsterSprite) ms).getPositionX()+40f;
					gwy = ((BOSS1MonsterSprite) ms).getPositionY();
					addGWBullet(0, gwx, gwy, ty,0,false);
				}
				continue;
			}
			if (ms.getId()==233) {
				if (((Boss2MonsterSprite) ms).getStates() == 3 ||ms.getStates() == 5) {
					if (ms.getIsCanAttack()) {
						ms.setIsCanAttack(false);
						ty = ((Boss2MonsterSprite) ms).getGWzd();
						gwx = ((Boss2MonsterSprite) ms).getPositionX()+12*ddhActivity.screen_kx;
						gwy = ((Boss2MonsterSprite) ms).getPositionY()-30*ddhActivity.screen_ky;
						addGWBullet(0, gwx, gwy, ty,0,false);				
						
						gwx = ((Boss2MonsterSprite) ms).getPositionX()+85*ddhActivity.screen_kx;
						gwy = ((Boss2MonsterSprite) ms).getPositionY()-30*ddhActivity.screen_ky;
						addGWBullet(0, gwx, gwy, ty,0,false);	
					}
				}
				continue;
			}
			if (ms.getId()==300) {
				if (((BianfuSpecialMonsterSprite) ms).getStates() == 3) {
					ty = ((BianfuSpecialMonsterSprite) ms).getGWzd();
					gwx = ((BianfuSpecialMonsterSprite) ms).getPositionX()+28;
					gwy = ((BianfuSpecialMonsterSprite) ms).getPositionY();
					addGWBullet(0, gwx, gwy, ty,0,false);
				}
				continue;
			}
			if (ms.getId() == 231) {
				if (((BaoJunMonsterSprite) ms).getStates() == 3 && ms.getIsCanAttack()) {
					ms.setIsCanAttack(false);
					ty = ((BaoJunMonsterSprite) ms).getGWzd();
					gwx = ((BaoJunMonsterSprite) ms).getPositionX()+2*ddhActivity.screen_kx;
					gwy = ((BaoJunMonsterSprite) ms).getPositionY();
					addGWBullet(0, gwx, gwy, ty,0,false);		
					
					ty = ((BaoJunMonsterSprite) ms).getGWzd();
					gwx = ((BaoJunMonsterSprite) ms).getPositionX()+37*ddhActivity.screen_kx;
					gwy = ((BaoJunMonsterSprite) ms).getPositionY();
					addGWBullet(0, gwx, gwy, ty,0,false);		
				}
			
				continue;
			}
			if (ms.getId()==223) {
				if (((BigYouLingMonsterSprite) ms).getStates() == 3) {
					ty = ((BigYouLingMonsterSprite) ms).getGWzd();
					gwx = ((BigYouLingMonsterSprite) ms).getPositionX();
					gwy = ((BigYouLingMonsterSprite) ms).getPositionY();
					addGWBullet(0, gwx, gwy, ty,0,false);
				}
				continue;
			}
			if (ms.getId() == 234) {
				if (((BossYouLingMonsterSprite) ms).getStates() == 3 || 
						((BossYouLingMonsterSprite) ms).getStates() == 5
						|| ((BossYouLingMonsterSprite) ms).getStates() == 6
						) {
					if (ms.getIsCanAttack()) {
						ty = ((BossYouLingMonsterSprite) ms).getGWzd();
						gwx = ((BossYouLingMonsterSprite) ms).getPositionX()+55*ddhActivity.screen_kx;
						gwy = ((BossYouLingMonsterSprite) ms).getPositionY()-25*ddhActivity.screen_ky;
						addGWBullet(0, gwx, gwy, ty,0,false);	
						ms.setIsCanAttack(false);
					}
				}
				continue;
			}
			if (ms.getId() == 240) {
				if (((BOSS3MonsterSprite) ms).getStates() == 3 ) {
					ty = ((BOSS3MonsterSprite) ms).getGWzd();
					gwx = ((BOSS3MonsterSprite) ms).getPositionX()+46;
					gwy = ((BOSS3MonsterSprite) ms).getPositionY();
					addGWBullet(0, gwx, gwy, ty,0,false);
				}
				continue;
			}
			if (ms.getStates() == 3 || 
		    		ms.getStates() == 5) {
		    	if (ms.getIsCanAttack()) {
		    		ty = ms.getGWzd();
					ms.setIsCanAttack(false);
		    		if (ms.getId()==211) {
						gwx = ms.getPositionX() + ms.getFrameWidht() / 2f;
						gwy = ms.getPositionY();	
						addGWBullet(0, gwx, gwy, ty,0,false);
					}else if (ms.getId()==213) {
						gwx = ms.getPositionX() + ms.getFrameWidht() / 2f;
						gwy = ms.getPositionY();	
						addGWBullet(0, gwx-35*ddhActivity.screen_kx, gwy, ty,0,false);
						addGWBullet(0, gwx +30*ddhActivity.screen_kx, gwy, ty,0,false);
					}else if (ms.getId()==212) {
						gwx = ms.getPositionX() + ms.getFrameWidht() / 2f;
						gwy = ms.getPositionY()-20*ddhActivity.screen_ky;	
						addGWBullet(0, gwx-33*ddhActivity.screen_kx, gwy, ty,0,false);
						addGWBullet(0, gwx +23*ddhActivity.screen_kx, gwy, ty,0,false);
					}else if (ms.getId()==214) {
						gwx = ms.getPositionX() + ms.getFrameWidht() / 2f;
						gwy = ms.getPositionY()-20*ddhActivity.screen_ky;	
						addGWBullet(0, gwx-35*ddhActivity.screen_kx, gwy, ty,0,false);
						addGWBullet(0, gwx +35*ddhActivity.screen_kx, gwy, ty,0,false);
					}
		    		
		    	}
		    }
			
		}
		
	}
	
	
	/**
	 * Wraps a GWBulletSprite of type 0 to 2 in a GWBulletLayer at the given point on z 2 and
	 * stores it in list_GW for GWBulletMove.
	 */
	public void addGWBullet(float angel,float positionx,float positiony,int type,int level,boolean isBig)
	{
		
		Texture2D[] tex2d = null;
		if (type==0) {
			tex2d=new Texture2D[]
			{
					Texture2D.makePNG(R.drawable.d_dzd11).autoRelease()
			};
		}else if (type==1) {
			tex2d=new Texture2D[]
			{
					Texture2D.makePNG(R.drawable.d_dzd22).autoRelease()
			};
		}else if (type==2) {
			tex2d=new Texture2D[]
			{
					Texture2D.makePNG(R.drawable.d_dzd33).autoRelease()
			};
		}
		
		GWBulletSprite bul=new GWBulletSprite(bul_raw_GW[type],0,tex2d,type,level);		
		bul.updateSpriteAction();
		bul.setAction(0);
		
		GWBulletLayer coll=new GWBulletLayer(bul);
		coll.autoRelease();
		coll.addChild(bul);
		coll.setPosition(positionx, positiony);
		addChild(coll,2);
		list_GW.add(coll);

	}

	/**
	 * Builds a player shot inside a BulletLayer anchored at its bottom centre and rotated to
	 * angel. Big type 0 uses texture column 3 plus a hit frame, type 1 adds two fire frames, and
	 * type 2 the four jiguang frames. Level picks the scale for types 0 and 1, 0.8, 1.0 or 1.2, so
	 * level must be 0 to 2.
	 */
	public void addBullet(float angel,float positionx,float positiony,int type,int level,boolean isBig)
	{
		Texture2D[] tex2d = null;
		float[] scalex=new float[]
		{
				0.8f,1.0f,1.2f	
		};
		if (type==0) {
			if (isBig) {
				tex2d=new Texture2D[]
						{
								Texture2D.makePNG(bul_res_id_total[type][3]).autoRelease(),
								Texture2D.makePNG(R.drawable.daji1).autoRelease()
						};
			}else {
				tex2d=new Texture2D[]
						{
								Texture2D.makePNG(bul_res_id_total[type][level]).autoRelease()
						};
			}
		}else if (type==1) {
			tex2d=new Texture2D[]
					{
							Texture2D.makePNG(bul_res_id_total[type][level]).autoRelease(),
							Texture2D.makePNG(R.drawable.huo1).autoRelease(),
							Texture2D.makePNG(R.drawable.huo2).autoRelease()
					};
		}else if (type==2) {
			tex2d=new Texture2D[]
					{   
							null,
							Texture2D.makePNG(R.drawable.jiguang1).autoRelease(),
							Texture2D.makePNG(R.drawable.jiguang2).autoRelease(),
							Texture2D.makePNG(R.drawable.jiguang3).autoRelease(),
							Texture2D.makePNG(R.drawable.jiguang4).autoRelease()
					};

			tex2d[0]=Texture2D.makePNG(bul_res_id_total[type][isBig?3:level]).autoRelease();

		}
		
		BulletSprite bul=new BulletSprite(bul_raw_id_five[type][isBig?3:level],0,tex2d,type,level,isBig);
		
		bul.updateSpriteAction();
		if(!isBig){
			// Normal shots play action 1 at level 2, action 2 at level 3 and action 0 otherwise;
			// big types 1 and 2 play action 3.
			if (level == 2) {
				bul.setAction(1);
			} else if (level == 3) {
				bul.setAction(2);
			} else{
				bul.setAction(0);
			}	
		}else {
			if (type==1||type==2) {
				bul.setAction(3);
			}else {
				bul.setAction(0);
			}			
		}

		BulletLayer col = new BulletLayer(bul);
		col.autoRelease();
		if (type==2) {//jiguang
			if (isBig) {
				bul.setPosition(bul.getWidth() / 2, 0*ddhActivity.screen_ky);
			}else {
				bul.setPosition(bul.getWidth() / 2-35*ddhActivity.screen_kx, 0*ddhActivity.screen_ky);
			}	
		}else {
			bul.setPosition(bul.getWidth() / 2, 0);
		}
		
		col.setAnchorY(0);
		col.setAnchorX(0.5f);

		col.addChild(bul);
		// Type 2's content size is three times the bullet height, and three times the width when
		// big.
		if (type==2) {//jiguang
			col.setContentSize(isBig?bul.getWidth()*3:bul.getWidth(),
					bul.getHeight()*3);
		}else {
			col.setContentSize(bul.getWidth(), bul.getHeight());
		}
		
		if (level == 2) {
			col.setPosition(positionx, positiony);

		} else {
			col.setPosition(positionx, positiony);

		}

		col.setRotation(angel);
		addChild(col, 2);
		if (type==0) {//pu gun
			col.setScaleX(ddhActivity.screen_kx / ddhActivity.screen_density*scalex[level]);
			col.setScaleY(ddhActivity.screen_kx / ddhActivity.screen_density*scalex[level]);
		}else if (type==1) {//fire gun
			col.setScaleX(ddhActivity.screen_kx / ddhActivity.screen_density*scalex[level]);
			col.setScaleY(ddhActivity.screen_kx / ddhActivity.screen_density*scalex[level]);
		}else if (type==2) {//jiguang
			col.setScaleX(ddhActivity.screen_kx / ddhActivity.screen_density);
			col.setScaleY(ddhActivity.screen_kx / ddhActivity.screen_density);
		}
		
		list_bul.add(col);

	}
	
	/**
	 * Only who == 10 is handled. Type 0 adds one projectile at the node, and type 1 adds two, the
	 * second 125 units to the right. Each goes to list_bul_baojun.
	 */
	public void addBaojunBullet(Node ms_bj,int type,int who){
		if (!(who==10)) {
			return;
		}
		if (type==0) {
			BaojunBulletSprite bul=new BaojunBulletSprite();
			Texture2D[] tex2d=new Texture2D[]
					{
							Texture2D.makePNG(R.drawable.baojunzidan).autoRelease()

					};
		bul.initMW(R.raw.baojunzidan, 0, tex2d);		
		bul.updateSpriteAction();
		bul.setContentSize(bul.getFrameWidht(), bul.getFrameHeight());
		bul.getMW_bulet().setPosition(bul.getFrameWidht()/2, bul.getFrameHeight()/2);
		bul.getMW_bulet().autoRelease();
		bul.addChild(bul.getMW_bulet());
	    bul.autoRelease();
	    addChild(bul);
	    bul.setPosition(ms_bj.getPositionX(), ms_bj.getPositionY());
	    
	    list_bul_baojun.add(bul);
			
		}else if (type==1) {
			for (int i = 0; i < 2; i++) {
				BaojunBulletSprite bul=new BaojunBulletSprite();
				Texture2D[] tex2d=new Texture2D[]
						{
								Texture2D.makePNG(R.drawable.shiwang1).autoRelease()

						};

				bul.initMW(R.raw.shiwang1, 0, tex2d);

				bul.updateSpriteAction();
				bul.setContentSize(bul.getFrameWidht(), bul.getFrameHeight());
				bul.getMW_bulet().setPosition(bul.getFrameWidht()/2, bul.getFrameHeight()/2);
				bul.getMW_bulet().autoRelease();
				bul.addChild(bul.getMW_bulet());
				bul.autoRelease();
				addChild(bul);
				float positionX = ms_bj.getPositionX();
				bul.setPosition(positionX+(i==0?0:125*ddhActivity.screen_kx),
						ms_bj.getPositionY());
				list_bul_baojun.add(bul);
			}
		}
		
	}
	
	/**
	 * Ticks each projectile and removes finished ones. The rest move toward the mwspr_bilei line,
	 * and a player bullet touching one switches it to animation 1; bullet types 2 and 4 survive
	 * that hit.
	 */
	public void updateBaojuBullet(float delta){
		for (int i = 0; i < list_bul_baojun.size(); i++) {
			BaojunBulletSprite bj_bul = list_bul_baojun.get(i);
			bj_bul.getMW_bulet().tick(delta);
			if (bj_bul.getIsCandelete()) {
				bj_bul.release();
				removeChild(bj_bul, true);
				list_bul_baojun.remove(i--);
			}else {
				bj_bul.moveToBilei();
				for (int k = 0; k < list_bul.size(); k++) {
					final BulletLayer bul_lay = list_bul.get(k);
					if (collisionD.isCollided(bul_lay.getBulletInstance(), bj_bul, null)) {
						if (bj_bul.getMW_bulet().getCurrentAnimationIndex()==0) {
							bj_bul.getMW_bulet().playAnimation(1);
							if (bul_lay.getBulletInstance().getType()!=2&&bul_lay.getBulletInstance().getType()!=4) {//wujian dan不销毁
								bul_lay.release();
								removeChild(bul_lay, true);
								list_bul.remove(k);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Refills every magazine to its size at the start of a battle.
	 */
	public void initBuletIncreaseTime() {
		for (int i = 0; i < bullet_curNumber.length; i++) {
			bullet_curNumber[i] = bullet_totalNumber[i];
		}
	}

	public void updateBulloading() {
		if (spr_bul_loading.isVisible()) {
			spr_bul_loading
					.setRotation(bul_loading_angel);
			bul_loading_angel += 4f;
			if (bul_loading_angel >= 360f) {
				bul_loading_angel = 0f;
			}
		}
	}

	/**
	 * For each running reload, adds one round per timer expiry until full. It then clears the
	 * timer, reload flash, touch state and spinner and resets the attack sprite. The bar shows the
	 * current type as a percent, 6 of 20 giving 30.
	 */
	public void updateBulletNumber() {
		for (int i = 0; i < 3; i++) {
			if (bul_timeTask[i] != null) {
				bul_timeTask[i].updateTimeRunning();
				if (bul_timeTask[i].isTimeOver()) {
					if (bullet_curNumber[i] < bullet_totalNumber[i]) {
						bullet_curNumber[i]++;
						bul_timeTask[i].setClear();
						bul_timeTask[i].setTime(0);
					} else {
						bul_timeTask[i] = null;
						isbul_kuangFlash=false;
						this.isStartTouch=false;
						this.TouchmoveTimes=0;
						spr_women.setAction(0);
						setMachineEffectInit();
						
						bul_loadingchangeCount=0;
						spr_bul_loading.setVisible(false);
						bul_loading_angel = 0f;
					}
				}
			}
		}
		updateBulloading();
		progress_bultime
				.setPercentage((bullet_curNumber[bullet_type] * 100) / bullet_totalNumber[bullet_type]);
		updateMachineFlash();
	}
	
	/**
	 * 0 for type 0 and 1 for any other type; used as the start action of big hit effects.
	 */
	public int getBigEffect(int type){
		int rad=1;
		switch (type) {
		case 0:
			rad=0;			
			break;

		default:
			break;
		}
		return rad;
	}

	/**
	 * One-shot hit particle at scale 0.3 in list_qu_effect; id 0 stands for chests.
	 */
	public void addBulletQuaEffect(int monsId, float positionx, float positiony) {
		// offset of the hit effect from the monster position, depending on the monster id
		float x = 0;
		float y = 0;
		
		if (monsId==214||monsId==221||monsId==232) {
			x=40*ddhActivity.screen_kx;
			y=25*ddhActivity.screen_ky;
		}else if (monsId==234) {
			x=50*ddhActivity.screen_kx;
			y=25*ddhActivity.screen_ky;
		}else if (monsId==240) {
			x=85*ddhActivity.screen_kx;
			y=25*ddhActivity.screen_ky;
		}else if (monsId==0) {
			x=-30*ddhActivity.screen_kx;
			y=-10*ddhActivity.screen_ky;
		}else {
			x=20*ddhActivity.screen_kx;
			y=25*ddhActivity.screen_ky;
		}
		

		QuadParticleSystem qu = ParticleLoader.load(R.raw.bsdaji);
		qu.setTexture(
				Texture2D.makePNG(R.drawable.bsdaji)
				.autoRelease());
		qu.setPosition(
				positionx+ x,
				positiony+ y);
		qu.autoRelease();
		qu.setAutoRemoveOnFinish(true);
		qu.setScale(0.3f);
		addChild(qu, 1);
		list_qu_effect.add(qu);
	}

	// -----------------------------------------------------------------------------------------
	public void addBulletQuaEffectOther(int raw_id, int tex_id, float scale_,
			int monsId, float positionx, float positiony) {
		// Same placement rules as addBulletQuaEffect, with the particle, texture and scale given
		// by the caller.
		float addx_ = 0, addy_ = 0;
		if (monsId == 214 || monsId == 221) {
			addx_ = 40 * ddhActivity.screen_kx;
			addy_ = 25 * ddhActivity.screen_ky;
		} else if (monsId == 234) {
			addx_ = 50 * ddhActivity.screen_kx;
			addy_ = 25 * ddhActivity.screen_ky;
		} else if (monsId == 240) {
			addx_ = 80 * ddhActivity.screen_kx;
			addy_ = 30 * ddhActivity.screen_ky;
		} else {
			addx_ = 30 * ddhActivity.screen_kx;
			addy_ = 25 * ddhActivity.screen_ky;
		}
		QuadParticleSystem qu = ParticleLoader.load(raw_id);
		Texture2D effect_t = (Texture2D) Texture2D.makePNG(tex_id).autoRelease();
		qu.setTexture(effect_t);
		qu.setPosition(positionx + addx_, positiony + addy_);
		qu.autoRelease();
		qu.setAutoRemoveOnFinish(true);
		qu.setScale(scale_);
		addChild(qu, 1);
		list_qu_effect.add(qu);
	}

	public void updateQuEffect() {
		for (int i = 0; i < list_qu_effect.size(); i++) {
			QuadParticleSystem qu = list_qu_effect.get(i);
			if (!qu.isRunning()) {
				removeChild(qu, true);
				list_qu_effect.remove(i);
			}
		}
	}

	/**
	 * Hit effect on a chest: particles for types 0 and 3, the jixie particle 55 left and 25 down
	 * for type 2, and an animated BulletSprite effect in list_bul_effect for other types.
	 */
	public void addBulletEffect(BaoXiangMoveSprite ms, BulletSprite bul) {
		int type = bul.getType(), level = bul.getlevel();
		boolean isBig = bul.getIsBigBullet();
		Texture2D[] tex2d = null;
		if (type == 0) {
			addBulletQuaEffect(0, ms.getPositionX(), ms.getPositionY());
		} else if (type == 3) {
			addBulletQuaEffectOther(R.raw.shengguang_effect,
					R.drawable.shengguang_effect, 0.5f, 0, ms.getPositionX(),
					ms.getPositionY());
		} else if (type == 2) {
			addBulletQuaEffectOther(R.raw.jixie_effect,
					R.drawable.jixie_effect, 1f, 0, ms.getPositionX() - 55
							* ddhActivity.screen_kx, ms.getPositionY() - 25
							* ddhActivity.screen_ky);
		} else {
			float offsetx = 0;
			if (type == 0) {
				tex2d = new Texture2D[2];
				tex2d[0] = (Texture2D) Texture2D.makePNG(bul_res_id_total[type][isBig ? 3
						: level]).autoRelease();
				tex2d[1] = (Texture2D) Texture2D.makePNG(R.drawable.daji1).autoRelease();

			} else if (type == 1) {
				if (isBig) {
					tex2d = new Texture2D[] {
							(Texture2D) Texture2D.makePNG(R.drawable.huo).autoRelease(),
							(Texture2D) Texture2D.makePNG(R.drawable.huo1).autoRelease(),
							(Texture2D) Texture2D.makePNG(R.drawable.huo2).autoRelease() };
				} else {
					tex2d = new Texture2D[] {
							(Texture2D) Texture2D.makePNG(R.drawable.zidan2).autoRelease(),
							(Texture2D) Texture2D.makePNG(R.drawable.daji2).autoRelease(),
							(Texture2D) Texture2D.makePNG(R.drawable.huomiao).autoRelease() };
				}
				offsetx = -60;
			} else {
				tex2d = new Texture2D[1];
				tex2d[0] = (Texture2D) Texture2D.makePNG(bul_res_id_total[type][isBig ? 3
						: level]).autoRelease();
			}
			BulletSprite bul_eff = null;
			if (type == 1) {
				bul_eff = new BulletSprite(bul_raw_id_daji[type][isBig ? 2
						: level], isBig ? getBigEffect(type) : 1, tex2d, type,
						level, isBig);
			} else if (type == 0) {
				bul_eff = new BulletSprite(bul_raw_id_daji[type][isBig ? 3
						: level], 1, tex2d, type, level, isBig);
			} else
				bul_eff = new BulletSprite(bul_raw_id_daji[type][isBig ? 3
						: level], isBig ? getBigEffect(type) : 1, tex2d, type,
						level, isBig);
			bul_eff.setBulletEffect(true);
			bul_eff.updateSpriteAction();
			Tools.setScaleSpriteNode(bul_eff);
			bul_eff.setPosition(ms.getPositionX() + bul_eff.getWidth() / 2
					+ ms.getWidth() / 2 + ddhActivity.screen_kx * offsetx, ms
					.getPositionY()
					+ bul_eff.getHeight() + ddhActivity.screen_ky * offsetx);
			bul_eff.autoRelease();
			addChild(bul_eff, 1);
			list_bul_effect.add(bul_eff);

		}

	}

	/**
	 * Hit effect on a monster: types 0, 2 and 3 use particles. Type 1 adds a fire BulletSprite
	 * effect on action 4, which updateBulEffect applies to the monsters it overlaps.
	 */
	public void addBulletEffect(MonsterSprite ms, BulletSprite bul) {
		int type = bul.getType(), level = bul.getlevel();
		boolean isBig = bul.getIsBigBullet();
		Texture2D[] tex2d = null;
		if (type == 0)
			addBulletQuaEffect(ms.getId(), ms.getPositionX(), ms
					.getPositionY());
		else if (type == 3) {
			addBulletQuaEffectOther(R.raw.shengguang_effect,
					R.drawable.shengguang_effect, 0.5f, ms.getId(), ms
							.getPositionX(), ms.getPositionY()); // 圣光
		} else if (type == 2) {
			addBulletQuaEffectOther(R.raw.jixie_effect,
					R.drawable.jixie_effect, 1f, ms.getId(), ms
							.getPositionX(), ms.getPositionY()); // 机械
		} else {
			if (type == 0) {
				tex2d = new Texture2D[2];
				tex2d[0] = (Texture2D) Texture2D.makePNG(bul_res_id_total[type][isBig ? 3
						: level]).autoRelease();
				tex2d[1] = (Texture2D) Texture2D.makePNG(R.drawable.daji1).autoRelease();
			} else if (type == 1) { // 火焰
				if (isBig) {
					tex2d = new Texture2D[] {
							(Texture2D) Texture2D.makePNG(R.drawable.huo).autoRelease(),
							(Texture2D) Texture2D.makePNG(R.drawable.huo1).autoRelease(),
							(Texture2D) Texture2D.makePNG(R.drawable.huo2).autoRelease() };
				} else {
					tex2d = new Texture2D[] {
							(Texture2D) Texture2D.makePNG(R.drawable.zidan2).autoRelease(),
							(Texture2D) Texture2D.makePNG(R.drawable.daji2).autoRelease(),
							(Texture2D) Texture2D.makePNG(R.drawable.huomiao).autoRelease() };
				}

			}

			BulletSprite bul_eff = null;
			if (type == 0) {
				bul_eff = new BulletSprite(bul_raw_id_daji[type][isBig ? 3
						: level], 1, tex2d, type, level, isBig);
			} else
				bul_eff = new BulletSprite(bul_raw_id_daji[type][isBig ? 3
						: level], isBig ? getBigEffect(type) : 1, tex2d, type,
						level, isBig);
			bul_eff.setBulletEffect(true);
			bul_eff.updateSpriteAction();
			Tools.setScaleSpriteNode(bul_eff);
			if (type == 1) {
				bul_eff.setAction(4);
				bul_eff.setContentSize(bul_eff.getFrameWidht(), bul_eff
						.getFrameHeight());
			}
			if (type == 1) {
				if (isBig) {
					bul_eff.setPosition(ms.getPositionX() + 5
							* ddhActivity.screen_kx, ms.getPositionY() + 25
							* ddhActivity.screen_ky);
				} else
					bul_eff.setPosition(ms.getPositionX() + ms.getWidth() / 2
							+ bul_eff.getFrameWidht() / 2, ms.getPositionY()
							+ bul_eff.getFrameHeight() / 2 + 40
							* ddhActivity.screen_ky);
			} else
				bul_eff.setPosition(ms.getPositionX()
						+ 5
						+ bul_eff.getWidth()
						/ 2
						+ ms.getWidth() / 2 * ddhActivity.screen_kx, ms.getPositionY()
						+ bul_eff.getHeight() + 8);
			bul_eff.autoRelease();
			addChild(bul_eff, 1);
			list_bul_effect.add(bul_eff);
		}

	}

	/**
	 * Applies each type-1 effect once to overlapping living monsters. A normal effect sets setQuiS
	 * and hit type 1, and a big one subtracts its attack hp, killing at 0. Monsters already at 0
	 * hp die here.
	 */
	public void updateBulEffect() {
		for (int i = 0; i < list_bul_effect.size(); i++) {
			BulletSprite buleffect = list_bul_effect.get(i);
			if (buleffect.getIsCandelete()) {
				removeChild(buleffect, true);
				list_bul_effect.remove(i);
			} else {
				if (buleffect != null) {
					if (buleffect.getType() == 1 && !buleffect.getIsHaveUse()) {
						buleffect.setBulletEffectUse(true);
						for (int j = 0; j < list_monster.size(); j++) {
							MonsterSprite ms = list_monster.get(j);
							boolean isCan = true;
							isCan = (ms.getStates() != 4);
							if (!isCan)
								continue;
							if (collisionD.isCollided(ms, buleffect, null)) {
								ms.setShowBlood(true);
								ms.setShowBloodAlltrue();
								if (ms.getHp() > 0) {
									ms
											.setProgessTimerPercent((ms
													.getHp() * 100f)
													/ ms.getTotalHp());
									updateLianjiEffect();
									if (!buleffect.getIsBigBullet()) {
										ms.setQuiS(true);
										ms.setbeattackType(1);
									} else {
										ms.setMonsterHp(ms.getHp()
												- buleffect.getAttack_hp());
										if (ms.getHp() <= 0) {
											ms.setMonsterHp(0);
											ms.setStataes(4);
										}
									}
								} else {
									ms.setProgessTimerPercent(0);
									ms.setMonsterHp(0);
									ms.setStataes(4);
									if (ms.getId() == 224
											|| ms.getId() == 211)
										Sound
												.playMusicEffect(
														R.raw.daethsmall,
														MusicSetLayer.isPlayMusicEffect);
									else
										Sound
												.playMusicEffect(
														R.raw.daethbig,
														MusicSetLayer.isPlayMusicEffect);
								}
							}
						}

					}

				}
			}

		}
	}

	/**
	 * Moves monster bullets. Any bullet that leaves the screen, finishes, or comes within 90
	 * design units above mwspr_bilei[0] is removed, and every removal sets isBileiBeAttack.
	 */
	public void GWBulletMove() {
		for (int i = 0; i < list_GW.size(); i++) {
			GWBulletLayer bul_lay = list_GW.get(i);
			GWBulletSprite bul = bul_lay.getBulletInstance();
			bul_lay.move();
			if (bul_lay.isOutScreen() || (bul.getIsCandelete())
					|| bul_lay.getPositionY() <= mwspr_bilei[0]
							.getPositionY()
							+ 90 * ddhActivity.screen_ky) {
				bul_lay.release();
				this.removeChild(bul_lay, true);
				list_GW.remove(i--);
				isBileiBeAttack = true;

			}
		}
	}

	public void GWbooRemove() {
		for (int i = 0; i < list_GWboo.size(); i++) {
			GWbooSprite boo = list_GWboo.get(i);
			if (boo.getIsCandelete()) {
				boo.autoRelease();
				this.removeChild(boo, true);
				list_GWboo.remove(i);
			}

		}
	}

	// 更新子弹位置，处理发射，并更新子弹效果
	public void updateBulletMove() {
		// Moves player bullets and removes those off screen or finished.
		for (int i = 0; i < list_bul.size(); i++) {
			BulletLayer bul_lay = list_bul.get(i);
			BulletSprite bul = bul_lay.getBulletInstance();
			bul_lay.move();
			if (bul_lay.isOutScreen() || bul.getIsCandelete()) {
				bul_lay.release();
				this.removeChild(bul_lay, true);
				list_bul.remove(i--);
			}
		}
		// Fires once when the attack sprite reports it can attack. An anger shot, from
		// isAttakc_big or teaching dialog index 36 and on, fires big bullets. A normal shot fires
		// one bullet of the current type and counts it for the hit rate.
		if (spr_women.getIsCanAttack()) {
			spr_women.setIsCanAttack(false);
			if (isAttakc_big || TeachPlayMainLayer.dialogIndex >= 36) { // 如果是大招
				if (bullet_type == 0) {
					// Eight big bullets 8 degrees apart, from 24 left to 32 right of the aim;
					// firing spends all anger.
					float ang[] = new float[] { attck_rorate_angel - 24,
							attck_rorate_angel - 16, attck_rorate_angel - 8,
							attck_rorate_angel, attck_rorate_angel + 8,
							attck_rorate_angel + 16, attck_rorate_angel + 24,
							attck_rorate_angel + 32 };
					for (int i = 0; i < ang.length; i++)
						addBullet(ang[i], 215 * ddhActivity.screen_kx
								+ (float) (155 * Math.sin(attck_rorate_angel
										* Math.PI / 180) * ddhActivity.screen_kx), 50
								* ddhActivity.screen_ky
								+ (float) (155 * Math.cos(attck_rorate_angel
										* Math.PI / 180) * ddhActivity.screen_ky),
								bullet_type, arrow_level[bullet_type], true);
					spr_women.setAction(6);
					isCanAnger = false; // 愤怒
					cur_anger_number = 0;
					isAttakc_big = false;
					progress_angry.setPercentage(cur_anger_number * 100
							/ anger_Max);
				} else if (bullet_type == 2) { // 机械
					// One big beam, spending the anger; it starts at a different origin from
					// normal type 2 shots.
					addBullet(attck_rorate_angel, 110
							* ddhActivity.screen_kx
							+ (float) (230 * Math.sin(attck_rorate_angel
									* Math.PI / 180) * ddhActivity.screen_kx),
							(float) (235 * Math.cos(attck_rorate_angel
									* Math.PI / 180) * ddhActivity.screen_ky), bullet_type,
							arrow_level[bullet_type], true);
					isCanAnger = false; // 愤怒
					cur_anger_number = 0;
					progress_angry.setPercentage(cur_anger_number * 100
							/ anger_Max);
					isAttakc_big = false;
				} else if (bullet_type == 1) {
					// One big type 1 bullet; isAttakc_big stays set until time_huoyan_limit
					// expires.
					for (int i = 0; i < 1; i++)
						addBullet(attck_rorate_angel, 198 * ddhActivity.screen_kx
								+ (float) (((155 + i * 35) * Math.sin(attck_rorate_angel
										* Math.PI / 180)) * ddhActivity.screen_kx), 50
								* ddhActivity.screen_ky
								+ (float) (((155 + i * 35) * Math.cos(attck_rorate_angel
										* Math.PI / 180)) * ddhActivity.screen_ky),
								bullet_type, arrow_level[bullet_type], true);
					Sound.playMusicEffect(R.raw.fashebig2,
							MusicSetLayer.isPlayMusicEffect);
				}
			} else {
				if (bullet_type == 2) { // 机械
					addBullet(attck_rorate_angel, 215
							* ddhActivity.screen_kx
							+ (float) (210 * Math.sin(attck_rorate_angel
									* Math.PI / 180) * ddhActivity.screen_kx),
							(float) (255 * Math.cos(attck_rorate_angel
									* Math.PI / 180) * ddhActivity.screen_ky), bullet_type,
							arrow_level[bullet_type], false);
				} else if (bullet_type == 1) {
					addBullet(attck_rorate_angel, 213
							* ddhActivity.screen_kx
							+ (float) (155 * Math.sin(attck_rorate_angel
									* Math.PI / 180) * ddhActivity.screen_kx), 50
							* ddhActivity.screen_ky
							+ (float) (155 * Math.cos(attck_rorate_angel
									* Math.PI / 180) * ddhActivity.screen_ky), bullet_type,
							arrow_level[bullet_type], false);
				} else {
					addBullet(attck_rorate_angel, 218
							* ddhActivity.screen_kx
							+ (float) (155 * Math.sin(attck_rorate_angel
									* Math.PI / 180) * ddhActivity.screen_kx), 50
							* ddhActivity.screen_ky
							+ (float) (155 * Math.cos(attck_rorate_angel
									* Math.PI / 180) * ddhActivity.screen_ky), bullet_type,
							arrow_level[bullet_type], false);
				}
				spr_women.setRotation(attck_rorate_angel);
				total_fashe_bulnumebr++;
			}
		}
		spr_women.updateXuliTime(); // 更新蓄力
		if (!isStartSmallQuake && !isGameWin
				&& spr_women.getCurrentAnimationIndex() == 5) {

		}
		updateBulEffect();
	}

	/**
	 * Freezes a monster with action 0 and a can't-move timer; updateCollide skips the deflect and
	 * stagger reactions while that timer is set.
	 */
	public void changeMonsActinoForBIngShuangBig(MonsterSprite ms) {
		ms.setAction(0);
		ms.setCannotMoveTimer();
	}

	// 判断当前怪物里面是否有相同的
	public boolean isMonstetHaveSameCount() {
		// Compares every pair of monsters by show id and returns true on the first match.
		for (int i = 0; i < list_monster.size(); i++) {
			MonsterSprite ms = list_monster.get(i);
			for (int j = list_monster.size() - 1; j > i; j--) {
				MonsterSprite ms1 = list_monster.get(j);
				if (ms1.getShowId() == ms.getShowId())
					return true;
			}

		}
		return false;
	}

	public void updateGWzd() {
		for (int i = 0; i < list_GW.size(); i++) {
			GWBulletSprite bul = list_GW.get(i).getBulletInstance();
			if (bul != null && (list_GW.get(i).isOutScreen())
					|| (bul.getIsCandelete())) {
				list_GW.get(i).release();
				this.removeChild(list_GW.get(i), true);
				list_GW.remove(i);
			}
		}
	}

	/**
	 * For each player bullet, tests monsters in list order and resolves at most one hit, then
	 * breaks. Dead monsters are skipped, and 232 is also skipped in states 6 and 7. While
	 * bullet_type is 2, only the last two frames can hit, each monster at most once per bullet.
	 */
	public void updateCollide() {
		for (int i = 0; i < list_bul.size(); i++) {
			 BulletSprite bul = list_bul.get(i).getBulletInstance();
			   if(bul!=null&&list_bul.get(i).isOutScreen()||(bul.getIsCandelete())){
			       //更新删除对象操作	
				         list_bul.get(i).release();
						 removeChild(list_bul.get(i),true);
						 list_bul.remove(i);
			   } 
			   else{
		    	         for(int k=0;k<list_monster.size();k++){
		    	         MonsterSprite ms=list_monster.get(k);
		    	         boolean isCan=true,isCan1=true;
		    	         //状态4为死亡, 死亡的怪物不再被击中
		    	         if(ms.getId()==232){
		    	        	 if(ms.getStates()==4||ms.getStates()==6||ms.getStates()==7) isCan=false;
		    	         }
		    	         else{
		    	         if(ms.getStates()==4) isCan=false;
		    	         }
		    	         if(bullet_type==2){
		    	        	 //只有最后两帧才算命中
		    	        	 if(bul.getCurrentFrame()==bul.getCurrentAnimationData().getFrameCount()-1||bul.getCurrentFrame()==bul.getCurrentAnimationData().getFrameCount()-2)
		    	        		 isCan1=true;
		    	        		 else
		    	        			isCan1=false;  
		    	         }
		    	         else isCan1=true;
							boolean isCan2=collisionD.isCollided(list_bul.get(i), ms, null);
							if(!Tools.isArraylistContansNumber(bul.attack_monsterShowId, ms.getShowId())&&isCan1&&isCan&&isCan2){
								if(bullet_type==2) bul.attack_monsterShowId.add(ms.getShowId());
								  //攻击怪物后更新操作
								    if(ms.getId()==221){
								    	// A 221 with its skill ready deflects normal bullets other
								    	// than type 2 to 135 or 225 degrees and enters state 6,
								    	// taking no damage.
								    	SkillTankMonsterSprite tank_moster=(SkillTankMonsterSprite) ms;
								    	if(tank_moster.getIsCanPlaySkill()&&(!bul.getIsBigBullet())&&bul.getType()!=2&&ms.getCannotMoveTimer()==null){
								    		 //子弹被弹开
								    		 int ran=Tools.getRandomInt(0, 1);
								    		 list_bul.get(i).setRotation(ran==0?135:225);
								    		 tank_moster.getWudiEffect().setVisible(true);
									  		 ms.setStataes(6);
									  		 Sound.playMusicEffect(R.raw.tankfangyu, MusicSetLayer.isPlayMusicEffect);
						    	         	break; 
								    	}
									else{
										 addBulletEffect(ms, bul);
								         }
								    }
								    else if(ms.getId()==235){
								    	// A 235 with its second skill ready absorbs normal
								    	// bullets: the bullet is removed unless type 3, and it
								    	// heals a fifth of its total.
								    	SkillMonsterSprite tank_moster=(SkillMonsterSprite) ms;
								    		if(tank_moster.getIsCanPlaySecondSkill()&&!bul.getIsBigBullet()&&ms.getCannotMoveTimer()==null){
									  		addBulletEffect(ms, bul);
										 if(bul.getType()!=3){
										   list_bul.get(i).release();
										   removeChild(list_bul.get(i),true);
										   list_bul.remove(i);
										 }
								    		ms.setStataes(6);
								    		//回复五分之一的血量
								    		float hp=(ms.getHp()+(ms.getTotalHp()/5.0F));
								    		if(hp>=ms.getTotalHp())
								    		hp=ms.getTotalHp();
								    		ms.setMonsterHp(hp);
						    	         	break; 
								    	}
								    	addBulletEffect(ms, bul);
								    }
								    else if(ms.getId()==232){
								    	// A real 232 with its skill ready blocks the hit, removes
								    	// normal bullets other than type 3, and starts its
								    	// cooldown in state 5.
								    	BOSS1MonsterSprite tank_monster=(BOSS1MonsterSprite) ms;
								    	if(tank_monster.getIsCanPlaySkill()&&tank_monster.getIsReal()){
									  		if(bul.getType()!=3&&!bul.getIsBigBullet()){
											   list_bul.get(i).release();
											   removeChild(list_bul.get(i),true);
											   list_bul.remove(i);
									  		  }
								    		tank_monster.setTimeCd();
								    		tank_monster.setIsCanPlaySkill(false);
								  		    ms.setStataes(5);
						    	         	break; 
								    	}
								    	addBulletEffect(ms, bul);
								    }
								    else if(ms.getId()==233){
								    	// A 233 with skill 1 ready deflects normal bullets other
								    	// than type 2 and enters state 5.
								    	Boss2MonsterSprite jno_monster=(Boss2MonsterSprite) ms;
								    	if(jno_monster.isCanPlaySkill1()&&!bul.getIsBigBullet()&&bul.getType()!=2){
								    		 //子弹被弹开
								    		 int ran=Tools.getRandomInt(0, 1);
								    		 list_bul.get(i).setRotation(ran==0?135:225);
								  		 ms.setStataes(5);
								  		 Sound.playMusicEffect(R.raw.tankfangyu, MusicSetLayer.isPlayMusicEffect);
						    	         	break; 
								    	}
								    	addBulletEffect(ms, bul);
								    }
								    else{
								    	 addBulletEffect(ms, bul);
								    }
							        // Attack 150 on 100 hp leaves 0 and the bar at 0 percent.
							        ms.setMonsterHp(ms.getHp()-bul.getAttack_hp());
							        if(ms.getHp()<=0) ms.setMonsterHp(0);
							        ms.setProgessTimerPercent((ms.getHp()*100)/ms.getTotalHp());
							        ms.setShowBlood(true);
							        ms.setShowBloodAlltrue();
							        // Each normal hit adds 10 anger, and the total is capped at
							        // anger_Max.
							        if(!bul.getIsBigBullet()){
									 cur_anger_number+=10;
									 progress_angry.setPercentage((cur_anger_number*100)/anger_Max);
							        }
									if(cur_anger_number>=anger_Max){
										cur_anger_number=anger_Max;
									}
									// A kill counts, dies with an effect and drops loot. A
									// survivor gets a hit reaction, and normal hits raise the hit
									// count and combo.
									if(ms.getHp()<=0){
										addSpecialStageMonsterNubemer(ms);
										updateMonsDeath(ms);
										updateMonsterDrop(ms);
									}
									else{
										if(ms.getId()==233){
											if(bul.getType()==0){
												ms.setbeattackType(0);
											}
											else{
												ms.setbeattackType(-1);
											}
											if(bul.getType()==0&&bul.getIsBigBullet()){
												changeMonsActinoForBIngShuangBig(ms);
											}
											if(!bul.getIsBigBullet())
												attack_mons_bul_number++;
											updateLianjiEffect();
										}
										else if(ms.getId()==234){
											if(bul.getType()==0){
												ms.setbeattackType(0);
											}
											else{
												ms.setbeattackType(-1);
											}
											if(bul.getType()==0&&bul.getIsBigBullet()){
												changeMonsActinoForBIngShuangBig(ms);
											}
											if(!bul.getIsBigBullet())
												attack_mons_bul_number++;
											updateLianjiEffect();
									    }
										else if(ms.getId()==240){
											if(((BOSS3MonsterSprite)ms).getIsCanSkill()){
												((BOSS3MonsterSprite)ms).setIsCanSkill1(false);
												ms.setStataes(11);
												updateLianjiEffect();
											}
											else{
												if(bul.getType()==0){
													ms.setbeattackType(0);
												}
												else{
													ms.setbeattackType(-1);
												}
												if(bul.getType()==0&&bul.getIsBigBullet()){
													changeMonsActinoForBIngShuangBig(ms);
												}
												if(!bul.getIsBigBullet())
													attack_mons_bul_number++;
												updateLianjiEffect();
											}
									    }//造成攻击
								else{
									     if(bul.getType()==0){
											ms.setbeattackType(0);
										}
										else{
											ms.setbeattackType(-1);
											}
										if(bul.getType()==0&&bul.getIsBigBullet()){
										    changeMonsActinoForBIngShuangBig(ms);
										}
										else{
											if(ms.getCannotMoveTimer()==null){
											ms.setStataes(2);
											Sound.playMusicEffect(R.raw.monsterbeattack, MusicSetLayer.isPlayMusicEffect);
											}
										     if(!bul.getIsBigBullet()){
										    	 attack_mons_bul_number++;
										    	 updateLianjiEffect();
										     }
										}
									}
									}
									// Type 2 beams stay after a hit; other bullets are removed.
									if(bul.getType()!=2){
									 list_bul.get(i).release();
									 removeChild(list_bul.get(i),true);
									 list_bul.remove(i);
									}
									break;
								}
							}
					}
		}
	}
	public boolean isHaveMonster(int monsid){
		for(int i=0;i<list_monster.size();i++){
			MonsterSprite ms=list_monster.get(i);
			if(monsid==ms.getId()) return true;
		}
		return false;
	}
	/**
	 * The monster whose removal ends each boss stage: 233 in 0-3, 234 in 1-3, 231 in 2-3 and 240
	 * in 3-6. Elsewhere it is false.
	 */
	public boolean isBossStageEnd(MonsterSprite ms){
		if(cur_big_stage==0&&cur_small_stage==3){
			return ms.getId()==233;
		}
		else if(cur_big_stage==1&&cur_small_stage==3){
			return ms.getId()==234;
		}
		else if(cur_big_stage==2&&cur_small_stage==3){
			return ms.getId()==231;
		}
		else if(cur_big_stage==3&&cur_small_stage==6){
			return ms.getId()==240;
		}
		return false;
	}
	/**
	 * Explosion at scale 0.58 offset by monster id, kept in list_GWboo for GWbooRemove.
	 */
	public void addMonDeathEffect(MonsterSprite ms){
		GWbooSprite boo=new GWbooSprite(R.raw.d_swbaozha, 0, new Texture2D[]{(Texture2D) Texture2D.makePNG(R.drawable.d_swbaozha).autoRelease(),});
		Tools.setScaleSpriteNode(boo);
		boo.autoRelease();
		if(ms.getId()==214||ms.getId()==300)
		boo.setPosition(ms.getPositionX()+51*ddhActivity.screen_kx, ms.getPositionY()+43*ddhActivity.screen_ky);
		else if(ms.getId()==211)
			boo.setPosition(ms.getPositionX()+25*ddhActivity.screen_kx, ms.getPositionY()+55*ddhActivity.screen_ky);
		else if(ms.getId()==213)
			boo.setPosition(ms.getPositionX()+35*ddhActivity.screen_kx, ms.getPositionY()+50*ddhActivity.screen_ky);
		else
		boo.setPosition(ms.getPositionX()+40*ddhActivity.screen_kx, ms.getPositionY()+43*ddhActivity.screen_ky);
		addChild(boo, 0);
		boo.updateSpriteAction();
		boo.setPositionIndex(0);
		boo.setScale(0.58f);
		list_GWboo.add(boo);
	}
	/**
	 * Zero hp, explosion, state 4 and a death sound, the small one for 224 and 211.
	 */
	public void updateMonsDeath(MonsterSprite ms){
		 ms.setMonsterHp(0);
		 addMonDeathEffect(ms);
		 ms.setStataes(4);
		 if(ms.getId()!=224&&ms.getId()!=211)
		 Sound.playMusicEffect(R.raw.daethbig, MusicSetLayer.isPlayMusicEffect);
		 else
		 Sound.playMusicEffect(R.raw.daethsmall, MusicSetLayer.isPlayMusicEffect);
	}
	public void addTaskMonsNumber(int monsId){
		
	}
	/**
	 * Combo labels start hidden; updateLianjiEffect shows them from the fifth hit.
	 */
	public void addLianjiEffect(){
		atlas_number_lianji=AtlasLabel.make(lianji_number+"", (Texture2D) Texture2D.makePNG(R.drawable.lianji2).autoRelease(),CharMapUtil.getNumCharMap(42, 53));
		Tools.setScaleNode(atlas_number_lianji);
		Tools.setScaleNodePosition(atlas_number_lianji, 310, 230);
		atlas_number_lianji.setAnchorX(0);
		atlas_number_lianji.setText("0");
		addChild(atlas_number_lianji,2);
		atlas_number_lianji.setVisible(false);
		spr_lianji=Sprite.make(R.drawable.lianji1);
		Tools.setScaleNode(spr_lianji);
		Tools.setScaleNodePosition(spr_lianji, 430, 230);
		addChild(spr_lianji,2);
		spr_lianji.setVisible(false);
	}
	/**
	 * The fifth hit starts the 4000 ms combo timer and shows the count. Each later hit places the
	 * number by digit count (350 for 6 to 9, 310 for 10 to 99, 270 above), nudges both labels 10
	 * left and back over 0.2 s each, and restarts the timer.
	 */
	public void updateLianjiEffect(){
		lianji_number++;
		if(lianji_number==5){ //开始给连击效果
			time_lianji=new TimeTask(4000L);
            Tools.setScaleNodePosition(atlas_number_lianji, 350, 230); 
			atlas_number_lianji.setVisible(true);
			spr_lianji.setVisible(true);
			atlas_number_lianji.setText(lianji_number+""); 
		}
		else if(lianji_number>5){ 
			 if(lianji_number>99)
		     Tools.setScaleNodePosition(atlas_number_lianji, 270, 230); 
			 else
			 Tools.setScaleNodePosition(atlas_number_lianji, lianji_number>9?310:350, 230); 
            MoveTo move1=(MoveTo) MoveTo.make(0.2F, atlas_number_lianji.getPositionX(), atlas_number_lianji.getPositionY(), atlas_number_lianji.getPositionX()-10, atlas_number_lianji.getPositionY()).autoRelease();
			MoveTo back=(MoveTo) move1.reverse().autoRelease();
			Sequence seq=(Sequence) Sequence.make(move1, back).autoRelease(); 
			atlas_number_lianji.runAction(seq); 
			Tools.setScaleNodePosition(spr_lianji, 430, 230);
			MoveTo move1_s=(MoveTo) MoveTo.make(0.2F, spr_lianji.getPositionX(), spr_lianji.getPositionY(), spr_lianji.getPositionX()-10, spr_lianji.getPositionY()).autoRelease();
			MoveTo back_s=(MoveTo) move1_s.reverse().autoRelease();
			Sequence seq_s=(Sequence) Sequence.make(move1_s, back_s).autoRelease();   
			spr_lianji.runAction(seq_s); 
			atlas_number_lianji.setText(lianji_number+"");
			time_lianji.setClear();
			time_lianji.setTime(0);
		}
	}
	public void addTaskTipsUI(){
		 
	}
	/**
	 * On release during play, a dragged slot item dropped inside Ui_control_wyrect[1] is spent and
	 * placed as skill 1 or 2; the drag icon goes either way. Spending is skipped in
	 * TeachPlayMainLayer.isGameWudimode. Then touch state and the small shake reset, a finished
	 * charge (animation 5) outside a reload starts its super skill, and a charge in progress
	 * (animation 4) is cancelled.
	 */
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if(!isDialog&&!isGameWin&&!isInshopfromLoseUi){
		if(!isGameEnd&&!isGamePause){
			if(super_skill==null){
				WYPoint loc1 = Director.getInstance().convertToGL(event.getX(), event.getY());
				// The drag icon sits at the finger, so the skill lands 20 units right and up of
				// the drop point.
				if(getChild(node_tag_canMove)!=null){ //道具效果
					 removeChild(getChild(node_tag_canMove),true);
					 spr_moveitem_bg.setVisible(false);
					 if(Ui_control_wyrect[1].containsPoint(loc1)){
						 if(item1_number>0){
						    if(!TeachPlayMainLayer.isGameWudimode)
						      item1_number--;
							item1_atlas.setText(item1_number+"");
							addItemSkill1(spr_moveitem_bg.getPositionX()+20, spr_moveitem_bg.getPositionY()+20);
						    Sound.playMusicEffect(R.raw.skill1, MusicSetLayer.isPlayMusicEffect); 							
						 }
					 }
				}
				else if(getChild(node_tag_canMove2)!=null){ //道具效果
					 removeChild(getChild(node_tag_canMove2),true);
					 spr_moveitem_bg.setVisible(false);
					 if(Ui_control_wyrect[1].containsPoint(loc1)){
						 if(item2_number>0){
						    if(!TeachPlayMainLayer.isGameWudimode)
						     item2_number--;
							 item2_atlas.setText(item2_number+"");
						     Sound.playMusicEffect(R.raw.skill2, MusicSetLayer.isPlayMusicEffect); 
							 addItemSkill2(spr_moveitem_bg.getPositionX()+20, spr_moveitem_bg.getPositionY()+20);
						 }
					 }
				}
			    // Lifting the finger always ends drag aiming and the hold count.
			    TouchmoveTimes=0;
				isStartTouch=false;
				if(isStartSmallQuake){
					isStartSmallQuake=false;
					quakeTime=0;
					setPosition(getPositionX(), 0);
					}
			  	spr_women.setXuliStart();
				// Bullet types 1, 2 and 4 also wait for time_huoyan_limit to clear before their
				// super skill can start.
				if(spr_women.getCurrentAnimationIndex()==5&&!isbul_kuangFlash){
					if(bullet_type==0&&super_skill==null){ 
						addSuperSkill(0);
						Sound.playMusicEffect(R.raw.bigbullet1,MusicSetLayer.isPlayMusicEffect); 	
						}
						else if(bullet_type==3&&super_skill==null){
							addSuperSkill(3);
							Sound.playMusicEffect(R.raw.bigbullet1,MusicSetLayer.isPlayMusicEffect); 	
						}
					  else if(bullet_type==1){ 
						  if(super_skill==null&&time_huoyan_limit==null) {
							  addSuperSkill(1);
							Sound.playMusicEffect(R.raw.bigbullet1,MusicSetLayer.isPlayMusicEffect); 	
						  }
						}
					  else if(bullet_type==4){ 
						  if(super_skill==null&&time_huoyan_limit==null) {
							  addSuperSkill(4);
							  Sound.playMusicEffect(R.raw.bigbullet1,MusicSetLayer.isPlayMusicEffect); 	
							}
						}
						else if(bullet_type==2){ 
							if(super_skill==null&&time_huoyan_limit==null) {
								addSuperSkill(2);
								Sound.playMusicEffect(R.raw.bigbullet1,MusicSetLayer.isPlayMusicEffect); 	
							}}
					}
					else if(spr_women.getCurrentAnimationIndex()==4){
						spr_women.setAction(0);
						spr_women.setRotation(0);
						}
			}
				
		}
		}
		return true;
	}
	/**
	 * Plays the firing sound of the current type, but only for normal shots.
	 */
	public void bul_fashe_sound(){
		if(!isAttakc_big){
			if(bullet_type==0){
				 Sound.playMusicEffect(R.raw.fashe1,MusicSetLayer.isPlayMusicEffect); 	
			}
			else if(bullet_type==1){
				 Sound.playMusicEffect(R.raw.fashe1,MusicSetLayer.isPlayMusicEffect); 	
			}
			else if(bullet_type==3){
				 Sound.playMusicEffect(R.raw.fashe3,MusicSetLayer.isPlayMusicEffect); 
			}
			 else if(bullet_type==2){
				 Sound.playMusicEffect(R.raw.fashe4,MusicSetLayer.isPlayMusicEffect); 
			}
			 else if(bullet_type==4){
				 Sound.playMusicEffect(R.raw.fashe5,MusicSetLayer.isPlayMusicEffect); 
			}
		}
	}
	/**
	 * Purchase result: three of each item, saved at once, then the wait interval closes and the
	 * game unpauses.
	 */
	public void addItems(){
		   item1_number=item1_number+3;
		   item2_number=item2_number+3;
		   item3_number=item3_number+3;
		   item1_atlas.setText(item1_number+"");
		   item2_atlas.setText(item2_number+"");
		   item3_atlas.setText(item3_number+""); 
		   saveGame();
		   setWaitEnd();
		   isGamePause=false;
	}
	

	public void calulateAllPrize()
	{
		
	}
	
	
	/**
	 * Ignored in any blocking state. Slot touches start a drag, use a slot 2 item, or open
	 * BuyItemLayer when the slot is empty. Otherwise pickups are checked first, then a shot is
	 * armed in the fire area unless the type is reloading.
	 */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		
		if(isDialog||isGameWin||isInshopfromLoseUi||isGameEnd||isGamePause||super_skill!=null)
		{
			return true;
		}
	

		WYPoint touchLoc=Director.getInstance().convertToGL(event.getX(),event.getY());
		// Slot 0 with stock starts a drag. The half-transparent icon tagged node_tag_canMove
		// follows the finger, and the background marks where it will land.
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
				addChild(mwspr, 3, node_tag_canMove);
			}
			else
			{
				// An empty slot outside teaching pauses the game, starts the wait interval and
				// slides BuyItemLayer in over an overlay at z 2.
				if(!ddhActivity.isTeachStage&&!isGamePause)
				{
					isGamePause=true;
					
					
					
					setWaitStart();
					
					ColorLayer colr = ColorLayer.make(new WYColor4B(0,0,0,125));
					colr.autoRelease();
					addChild(colr, 2, node_tag_color);
					
					
					buyItemLayer=new BuyItemLayer(this);
					
					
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
				addChild(mwspr, 3, node_tag_canMove2);
			}
			else
			{
				if(!ddhActivity.isTeachStage&&!isGamePause)
				{
					isGamePause=true;
					setWaitStart();
					ColorLayer colr = ColorLayer.make(new WYColor4B(0,0,0,125));
					colr.autoRelease();
					addChild(colr, 2, node_tag_color);
					
					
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
			
			// Slot 2 spends one item at once, refreshes its icon by the new count and opens super
			// skill 5.
			if(item3_number>0)
			{
				item3_number--;
				item3_atlas.setText(item3_number+"");
				spr_item[2].setTexture((Texture2D) Texture2D.makePNG(item3_number>0?item_resid[2][1]:item_resid[2][0]).autoRelease());
				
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
					addChild(colr, 2, node_tag_color);
					
					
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
				// Pickups are tested against each item's frame in world space.
				ItemSprite mwspr=list_item.get(i);
				WYRect touch_wyrect=WYRect.make(mwspr.getFrameRectRelativeToWorld().minX(), mwspr.getFrameRectRelativeToWorld().minY(), mwspr.getFrameWidht(), mwspr.getFrameHeight());
				if(mwspr.getId()==5&&touch_wyrect.containsPoint(touchLoc))
				{
					
                   // A repair of 35 percent of the maximum: 3000 * 100 / 100 * 35 / 100 = 1050,
                   // capped at the maximum.
                   cur_hp+=100*my_totalHp[my_level]/100*35/100;
                   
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
					
					// Picking up 6 starts 10 s of invincibility or restarts a running one.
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
			
		
			// While the current type reloads, the touch is ignored.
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
				
				
				
				// A count already below 0 is reset to 0 and the shot is refused with a sound.
				if(bullet_curNumber[bullet_type]<0)
				{
					bullet_curNumber[bullet_type]=0;
					Sound.playMusicEffect(R.raw.cannotattackbul, MusicSetLayer.isPlayMusicEffect);
					return true;
				}
				
				// A normal shot takes one round; a type 2 shot does so only when its sprite is
				// idle on animation 0.
				if(!isAttakc_big)
				{
					if(bullet_type==2)
					{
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
				
				
				// The round that takes the count to -1 fires nothing. It starts a 1200 / size ms
				// reload, shows the reload effect, spinner and animation 5, and updateBulletNumber
				// then counts up from -1.
				if(bullet_curNumber[bullet_type]<0&&bul_timeTask[bullet_type]==null)
				{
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
				
				// Sets the attack action and marks the sprite ready, so update_game's bullet pass
				// fires on its next call.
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
					spr_women.setAction(0);
					spr_women.setAction(isAttakc_big?6:1);
					if(spr_women.getCurrentAnimationIndex()==6||spr_women.getCurrentAnimationIndex()==1)
					{
						spr_women.setIsCanAttack(true);
						bul_fashe_sound();
						
					}
						
				}
			
				// Aims from (245, 100) in scaled units.
				float endPointx=touchLoc.x;
				float endPointy=touchLoc.y;
				
				float distanceY=endPointy-100*ddhActivity.screen_ky;
				float distanceX=endPointx-245*ddhActivity.screen_kx;
				
				// Anger is armed only when full; teaching also needs
				// TeachPlayMainLayer.isCanAngerCulate.
				if(!ddhActivity.isTeachStage||TeachPlayMainLayer.isCanAngerCulate)
				{
					
					isCanAnger=(cur_anger_number>=anger_Max);
				}
			
				// Zero vertical distance keeps the previous angle.
				if(distanceY!=0)
				{
					// Degrees from straight up as atan(dx / dy), positive to the right; a touch
					// 100 right and 100 above the origin gives 45.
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
		// Drags a slot item icon and its background with the finger.
		if(this.getChild(node_tag_canMove)!=null)
		{
			getChild(node_tag_canMove).setPosition(touchLoc.x, touchLoc.y);
			spr_moveitem_bg.setPosition(touchLoc.x, touchLoc.y);
			
		}
		else if(this.getChild(node_tag_canMove2)!=null)
		{
			getChild(node_tag_canMove2).setPosition(touchLoc.x, touchLoc.y);
			spr_moveitem_bg.setPosition(touchLoc.x, touchLoc.y);
		}
		else if(isCanAnger)
		{
			// With anger armed, aiming follows the finger inside the fire area, clamped to plus or
			// minus limit_angel.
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
				
				// When latched at a limit, the latch clears only when the angle comes back inside
				// on the same side; rotation resumes on the next move event.
				if(is_angel_limit_max)
				{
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
	 * Counts down time_huoyan_limit. When it expires it ends the anger shot, clearing isCanAnger,
	 * isAttakc_big and anger, and returns true on that call only.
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
				progress_angry.setPercentage(cur_anger_number*100/anger_Max);
				time_huoyan_limit=null;
				
				return true;
			}
			
		}
		return false;
	}

	/**
	 * Frees all textures, stops actions and releases the collision detector; after this only scene
	 * teardown should run.
	 */
	public void releasGameRes() {
		TextureManager tm = TextureManager.getInstance();
		tm.removeAllTextures();
		stopAllActions(true);
		
		releaseWarPlant();
	}

	/**
	 * Preloads bullet, background and HUD textures; map_resid needs an entry for cur_big_stage.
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
	
	/**
	 * Writes progress through Tools under fixed keys that loadgame reads back.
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
				// Keys join i and j with no separator, so big stage 3, sub-stage 6 is stored as
				// stage_smallstates36.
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
	 * Reads the same keys with defaults. A fresh install starts at stage 0-0 with 2000 crystals,
	 * only big stage 0 and its sub-stage 0 open, and isTeachStage true. ddhActivity.isDebug opens
	 * everything and gives large stocks.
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
			// State 1 is open and -1 locked; big stage 0 defaults to open.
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
			// Magazine sizes default to the array's current values, so an unsaved size keeps its
			// built-in number.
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
	
	
	@Override
	public void onAFCAnimationFrameChanged(int spritePointer) {
		
	}


	/**
	 * Turns finished mwspr_bilei animations into flags for updateBilei: animation 1 sets
	 * isBiLeiChange1, 3 sets isBiLeiChange2, and 5, 6 or 7 clear isBileiBeAttack. It checks all
	 * four sprites whichever callback arrived.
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

	/**
	 * Returns true for every back press, so the battle does not react to the back button here.
	 */
	@Override
	public boolean onBackButton() {
		return true;
	}
}
