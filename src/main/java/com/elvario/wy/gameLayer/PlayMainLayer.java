package com.elvario.wy.gameLayer;

import com.elvario.wy.dialog.PauseDialog;
import com.elvario.wy.gameactivity.AttackArrowSprite;
import com.elvario.wy.gameactivity.BaoXiangMoveSprite;
import com.elvario.wy.gameactivity.BaojunBulletSprite;
import com.elvario.wy.gameactivity.BeforeMonsterSprite;
import com.elvario.wy.gameactivity.BulletLayer;
import com.elvario.wy.gameactivity.BulletSprite;
import com.elvario.wy.gameactivity.GWBulletLayer;
import com.elvario.wy.gameactivity.GWbooSprite;
import com.elvario.wy.gameactivity.ItemSprite;
import com.elvario.wy.gameactivity.MonsterSprite;
import com.elvario.wy.gameactivity.MuBeiAndStoneSprite;
import com.elvario.wy.gameactivity.MyQuadParticleSystem;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.SkillItemSprite;
import com.elvario.wy.util.RoleComparator;
import com.elvario.wy.util.TimeTask;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.AuroraSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.box2d.CollisionDetector;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import java.util.ArrayList;
import java.util.List;

public class PlayMainLayer extends ColorLayer implements AFCSprite.IAFCSpriteCallback,PageControl.IPageControlCallback{

	/**
	 * Tags name nodes and orders set z-order, so a tag and an order may share a value, as
	 * node_tag_color and node_order_bul_effect both do with 1.
	 */
	public static final int node_tag_color = 1;
	/**
	 * With a larger z-order drawn later, bullet effects (1) go under ui (3), color (4) and ui2
	 * (5).
	 */
	public static final int node_order_ui = 3;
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
	ProgressTimer progress_angry;
	Sprite spr_chengjiu1;
	Sprite spr_chengjiu2;
	Sprite spr_lianji;
	public Layer monster_layer;
	private CollisionDetector collisionD;

	Sprite spr_montime_head;
	ProgressTimer progress_monstime;
	ProgressTimer progress_bultime;

	Sprite spr_monstime;

	
	Sprite spr_bileiwudi;
	Sprite spr_moveitem_bg;
	Sprite spr_money_add;
	MWSprite spr_money1;
	

	AtlasLabel atlas_number_lianji;
	AtlasLabel atlas_number_moneyTips;
	
	AttackArrowSprite spr_women;

	Sprite spr_boss_head;
	
	Sprite cho1;
	Sprite cho2;
	Sprite cho3;
	
	Button bt_dig;
	
	WinLayer winUi;
	int winui_step;
	
	//quadparticleSystem
	QuadParticleSystem qu_effect;
	QuadParticleSystem qu_money;
	QuadParticleSystem qu_win_effect;
	QuadParticleSystem[] qu_machine;
	public List<QuadParticleSystem> list_itemQ;
	
	/**
	 * These lists are created with the layer, so they are empty rather than null at construction.
	 * List fields without an initializer start null.
	 */
	public List<MonsterSprite> list_monster=new ArrayList<MonsterSprite>();
	public List<BaojunBulletSprite> list_bul_baojun=new ArrayList<BaojunBulletSprite>();
	public  List<BeforeMonsterSprite> list_beforemonster=new ArrayList<BeforeMonsterSprite>();
	public  List<GWbooSprite> list_GWboo=new ArrayList<GWbooSprite>();
	 public List<BeforeMonsterSprite> list_beforemonster_bilei=new ArrayList<BeforeMonsterSprite>();
	 public List<BulletLayer> list_bul =new ArrayList<BulletLayer>();
	 public List<BulletSprite> list_bul_effect =new ArrayList<BulletSprite>();
	 public List<ItemSprite> list_item =new ArrayList<ItemSprite>();
	 List<SkillItemSprite> list_itemSkill =new ArrayList<SkillItemSprite>();

	  public List<GWBulletLayer> list_GW =new ArrayList<GWBulletLayer>();
	  List<MuBeiAndStoneSprite> list_mubei =new ArrayList<MuBeiAndStoneSprite>();
	int fuhuo_afterEffect;
	int boos_timeCount;
	
	public static int my_level;
	public static int cur_big_stage;
	public static int cur_small_stage=0;

	//玩家的属性
	public static boolean isCanAnger = false;
	/**
	 * Three entries, so any index used with it must be 0 to 2. The trailing comma does not add a
	 * fourth.
	 */
	public static int[] my_totalHp={2000,3000,5000, };
	public static int cur_hp;//角色的血量
	public static int cur_blue_crystal;
	public static int choicePlayerTotalNumber;
	public static int cur_stage_diamond=0;
	//状态
	public static boolean isInshopfromLoseUi;
	public static boolean isBiLeiChange1;
	public static boolean isBiLeiChange2;
	public static boolean isBileiBeAttack;
	public static TimeTask timeWudi;
	
	
	public static int ShowWarPlantTime=-1;
	public int cur_bo_flush_number;
	public int cur_bo_flush_totalnumber;

	public boolean[] cur_stageisHaveFlushMuBei;
	public boolean[] cur_stageisHaveFlushBaoxiang;

	TimeTask timer_BossTips;
	TimeTask time_waitting_showTips;
	TimeTask time_waitting_showBoTips;
	
	public static int item1_number=0;
	public static int item2_number=0;
	public static int item3_number=0;
	int gameStageTips_index;
	
	public TimeTask[][] timer_flush;

	int cur_anger_number;//当前怒气值
	
	Label lab_dia;
	Sprite spr_diakuang;
	Sprite spr_diamond;

	//射击相关
	public static int[] arrow_level=new int[4];
	WYRect dosomezidan;
	public static int bullet_type;
	AuroraSprite spr_hand;
	boolean isAttakc_big;
	TimeTask time_lianji;
	public static boolean isShowBulXunengTips;
	
	public static final float[][] wy_position={
		{0,230,480,600},
		{80,230,480,420},
		{0,0,480,200},
	};

	TimeTask time_machine2;
	
	int wings_alpha_timecount;
	int[] wings_alpha;
	int wings_alpha_index;
	public static boolean isShowSpecialBianFu;
	int anger_Max;
	
	int bul_loadingchangeCount;
	int monsWarPlantId;
	WYRect[] Ui_control_wyrect;
	
	MWSprite angerMaxEffect;
	
	
	LoadingLayer loading_layer;
	 public static float jd=0;
	BuyItemLayer buyItemLayer;
	BuyLifeLayer buyLifeLayer;
	
	int monsShowId;
	public static long totalwaittingSecond = 0;
	public static long totalwaittingSecond1 = 0;
	public static long totalwaittingSecond2 = 0;
	
	public int  quakeTime;
	public boolean isStartQuake;
	public boolean isStartSmallQuake;
	TimeTask time_anger;
	boolean isFirstGameTips;
	public static boolean isHaveBileiTipsTeach=false;
	public static boolean isHaveDiamondTips=false;
	
	public Sprite spr_frost_skillEffect;
	TimeTask time_frost;
	
	

	int total_fashe_bulnumebr;
	int attack_mons_bul_number;
	
	public static boolean isHaveUpdate;
	
	public int temp_choicePlayerindex;
	
	public int choicePlayerindex;
	
	/**
	 * Parallel with mainMachine_res_lizi: the same index must pick the matching raw and drawable
	 * entry, and both must keep five entries.
	 */
	public final static int[] mainMachine_raw_lizi={R.raw.xunenglan,R.raw.xunenghong,R.raw.xunenghuang,R.raw.xunengjisu,R.raw.xunengzidian};
	public final static	int[] mainMachine_res_lizi={R.drawable.xunenglan,R.drawable.xunenghong,R.drawable.xunenghuang,R.drawable.xunengjisu,R.drawable.xunengzidian};
	
	public int[][] cur_bo_monstotalnumber;
	public boolean[][]isHaveFlushMons;
	public static  int[] itemTypeid_total={0,1};
	/**
	 * Both tables start at {20,6,12} but are separate arrays, so lowering a current count leaves
	 * the total untouched. The three entries line up with the three rows of the bullet tables
	 * below and of bullet_increaseNumber.
	 */
	public  static int[] bullet_totalNumber={20,6,12,};
	
	/**
	 * Static field initializers run once, when the class loads, not each time a layer is built.
	 * Counts spent from here stay spent across new PlayMainLayer instances unless something copies
	 * bullet_totalNumber back in.
	 */
	public static int[] bullet_curNumber={20,6,12,};
    /**
     * Each bullet type has two increase values, in the same row order as bullet_totalNumber.
     */
    public static int[][] bullet_increaseNumber={{25,30},{9,12},{16,20}};
    
    //技能相关
    List<MyQuadParticleSystem> list_qu;
	public static final float[][] ui_item_kuang={{8,317},{8,417},{8,517},};
	/**
	 * Same x as ui_item_kuang with every y raised by 8, for example 317 to 325. Rows stay 100
	 * apart.
	 */
	public static final float[][] ui_item_kuang2={{8,325},{8,425},{8,525},};
	
	boolean isStartGameTimewrite;
	public long total_start_seconds;
	public long total_end_seconds;
	public long total_gamestart_seconds;
	public static boolean isGameHide;
	
	boolean isStartTouch;
	int TouchmoveTimes;
	public static boolean isGameEnd=false;
	public TargetSelector target_flush_game=null;
	public int total_flushNumber=0 ;
	public int  cur_flush_index=0 ;
	public RoleComparator rol_Comparator=new RoleComparator();
	
	boolean isQuakeFlash;
	boolean isShowAttackFlash;
	boolean isShowBossTips;
	public static int special_stage_cur_purple_number ;
	boolean isbul_kuangFlash;
	boolean isBeginFuhuo_effect;
	public static int special_stage_cur_blue_number;
    Sprite spr_xuneng2;
    int  xuneng_count;
    
	boolean isQuakeFlashSmall;
	boolean is_angel_limit_max;
	boolean is_angel_limit_min;
    
	AtlasLabel gamerunning_time_minute;
	AtlasLabel gamerunning_time_second;
	Sprite spr_gametime_running_maohao;
	TimeTask time_endStop;
	
	SuperSkillLayer super_skill;
	int super_skillShowtime;
	
	int[] alpah;
    boolean isGameEndOver;
    
    
    Sprite spr_xuneng1;
    
    public boolean dlzb;
    Sprite spr_money_head;
    
    
    Sprite spr_boss_danger1;
    Sprite spr_boss_danger2;
    
    public boolean isgameloding;
    int uitimecount;
    
    
    Sprite spr_chengjiushow1;
    Sprite spr_chengjiushow2;
    Sprite spr_chengjiushow3;
    
    float  bul_loading_angel;
TimeTask time_huoyan_limit;
    
    List<BaoXiangMoveSprite> list_baoxiang;

    List<BaoXiangMoveSprite> list_baoxiang_yizhi ;
    
	public   static final int[][] bul_raw_id_five={
		{ R.raw.d_zd_myy1,R.raw.d_zd_myy1,R.raw.d_zd_myy1,R.raw.zidan1 }
		,{R.raw.huo,R.raw.huo,R.raw.huo,R.raw.huo }
		,{R.raw.jiguang,R.raw.jiguang,R.raw.jiguang,R.raw.jiguang }
	};

	/**
	 * Same 3 by 4 shape as bul_raw_id_five, so one row and column pair selects a matching raw and
	 * drawable resource.
	 */
	public   static final int[][] bul_res_id_total={
		{ R.drawable.d_zd_my1,R.drawable.d_zd_my1,R.drawable.d_zd_my1,R.drawable.zidan1 }
		,{R.drawable.huo,R.drawable.huo,R.drawable.huo,R.drawable.huo }
		,{R.drawable.jiguang,R.drawable.jiguang,R.drawable.jiguang,R.drawable.jiguang }
	};

	public   static final int[] bul_raw_GW={
		R.raw.d_dzd1 
		,R.raw.d_dzd2
		,R.raw.d_dzd3
	};

	public static final  int[][] bul_raw_id_daji={
		{R.raw.zidan1,R.raw.zidan1,R.raw.zidan1,R.raw.zidan1}
		,{R.raw.zidan2,R.raw.zidan2,R.raw.zidan2,R.raw.huo}
		,{R.raw.dianliu4,R.raw.dianliu4,R.raw.dianliu4,R.raw.dianliu4 }

	};

	public   static final int[] map_resid={
		R.drawable.d_bg
		,R.drawable.d_bg1
		,R.drawable.d_bg
		,R.drawable.d_bg1
		,R.drawable.d_bg1
	};
	/**
	 * Has no entries, so reading any index throws ArrayIndexOutOfBoundsException.
	 */
	public final static int[] teach_tips={
	};

	/**
	 * Entries 13 to 17 hold the same five drawables as mainMachine_res_lizi, but with huang and
	 * jisu swapped, so an index into one table cannot be turned into an index into the other by
	 * adding 13.
	 */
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
	 * Eight entries. The existing marker covers indices 0 to 2 only.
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
	 * Both columns of each row name the same drawable, so either column index gives the same
	 * image.
	 */
	public static final int[][] item_resid={
		{R.drawable.d_dlwp1,R.drawable.d_dlwp1,}
		,{R.drawable.d_dlwp2,R.drawable.d_dlwp2,}
		,{R.drawable.dy_daoju3,R.drawable.dy_daoju3,}
	};

	/**
	 * Rows have different lengths (3, 4, 3, 2, 3), so loops must use each row's own length.
	 */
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
	int[] quake;
	public int quakeIndex;
	
	
	public final static float[][] chengjiu_iconPositon={
		{152,95},{285,95},{152,160},{285,160},{152,230},{285,230},{152,300},
	};
	
	
	/**
	 * Each title sits 30 to the right of its icon in chengjiu_iconPositon: 152 to 182, and 285 to
	 * 315, written here as 285+30. There are 4 titles for 7 icons.
	 */
	public final static float[][] chengjiu_chenhaoPositon={
		{182,95},{315,95},{182,160},{285+30,160},
	};
	Sprite[] spr_chengjiu_title;
	Sprite[] spr_chengjiu_title_name;
	
	Sprite[] spr_chengjiu_chenhao;
	
	AtlasLabel[] atlas_chengjiu;

    public float[] useing_timer_second_total;
    public static float useing_timer_second;
    
    
    Sprite[] item_bt;
	WYRect[]  item_control_wyrect;
    Sprite[]  spr_item;
    

	int chengjiunumber_1;
	int chengjiunumber_2;
	int chengjiunumber_3;
	
	int chengjiunumber_4;
	int chengjiunumber_5;
	int chengjiunumber_6;
	int chengjiunumber_7;
	
	float a;
	float b;
	
	
	float  attck_rorate_angel;
	int move_redid;
	
	int dia_index;
	
	/**
	 * Only one layer can be reached through this static reference at a time. While it is set, that
	 * layer and everything it holds stay reachable.
	 */
	static public PlayMainLayer _main;

	
	float limit_angel;
	public MWSprite mw_changewomen;
	

 	int addMoneyType;
	int addMoneyNumber;
	 boolean ismoneyEffectStart;
	 int spr_moneyEffectTimeCount;
	 
	 public boolean isDialog;
	 
	 PauseDialog pa;
	 
	/**
	 * Rows have different lengths, so each dialog's head count is its row length. The same applies
	 * to BossDialogHeadResId_end and GameStartDialogHeadResId.
	 */
	public static final int[][] BossDialogHeadResId_start={
		{R.drawable.dx_boss1_1,R.drawable.dx_ren3_3}
		,{R.drawable.dx_boss1_1,R.drawable.dx_ren1_2}
		,{R.drawable.dx_boss1_1,R.drawable.dx_ren3_3,R.drawable.dx_boss1_1}
		,{R.drawable.dx_boss1_1,R.drawable.dx_ren3_3}
	};

	public static final int[][] BossDialogHeadResId_end={
		{R.drawable.dx_boss1_1,R.drawable.dx_ren2_2,R.drawable.dx_ren3_3}
		,{R.drawable.dx_boss1_1,R.drawable.dx_ren1_2,R.drawable.dx_boss1_1}
		,{R.drawable.dx_boss1_1,R.drawable.dx_boss1_1,R.drawable.dx_ren3_3}
		,{R.drawable.dx_boss1_1,R.drawable.dx_ren3_3,R.drawable.dx_boss1_1,R.drawable.dx_ren2_2}
	};

	public static final int[][] GameStartDialogHeadResId={
		{R.drawable.dx_boss1_1,R.drawable.dx_ren2_2,R.drawable.dx_ren3_3}
		,{R.drawable.dx_ren2_2,R.drawable.dx_ren1_2,R.drawable.dx_ren3_3}
		,{R.drawable.dx_ren1_3,R.drawable.dx_ren1_1}
		,{R.drawable.dx_boss1_1,R.drawable.dx_ren1_1,R.drawable.dx_ren3_3}
	};
	 
	 float screen_positonY;
	 public  AtlasLabel item1_atlas; 
	 public  AtlasLabel item2_atlas;
	 public  AtlasLabel item3_atlas;

	 Button zuohuan;
	 Button youhuan;
	 
	 float[][] skil_position;

	  int skillItem3_number;
	  
	  TimeTask[] bul_timeTask;
	 public List<QuadParticleSystem> list_qu_effect;
	 
	 
	 int xingxingStep;
	  int time_offset;
	  float[] xingxingSkale;

	 
	  AuroraSprite[] mwspr_bilei;
	  SkillItemSprite[] mwspr_bilei_addhp;
 
	long gameTimeStart;
	long gameTimeEnd;
	
	int gameTimeMinuteIndex;
	int gameTimeSecondIndex;
	int gameTimeCount;
	Label label_down;
	
	public static int cur_add_money;
	public static int lianji_number;
	
    
    
    Sprite spr_stgae_bo1;
    Sprite spr_stgae_bo2;
    
    Sprite spr_stage_name_tips;
    Sprite spr_stage_fenge_tips;
    AtlasLabel numebr_stage_atlas_big;

    AtlasLabel numebr_stage_atlas_small;
    
   /**
    * Static and null until assigned. Any lookup before then throws NullPointerException.
    */
   public static int[][][][] stageData;
   
   public   AtlasLabel numebr1_atlas;
	TimeTask time_machine1;
	
	  boolean isGameToNext;
	  
	  boolean isGameRestart;
	  int stage_showTips_timecout;

	  boolean isFlushBossStager;
	  
	  boolean isGameWin;
	  
	  public static boolean isGamePause;
	  
	  boolean isGameStageTips1;
	  boolean isGameStageTips;
	  boolean isGameStageBoTips;
	  
	  Sprite spr_bul_loading;
	  
	  
	  Sprite spr_bul_loadingkuang_redflash;
	  Sprite spr_bul_loadingkuang;
	  Sprite spr_bul_loadingkuang0;
	  
	  
	  Sprite spr_bul4_text;
	  int liang_timcount;
}
