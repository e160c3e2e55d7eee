package com.elvario.wy.util;

public class Const {
	// Stage tables: [wave][group]; group row 0 = {start second in the wave}, then {monster id, 1-based hole}.
	public static final int[][][][] stage1_1 = {
		{ { { 1 }, { 211, 4 }, { 211, 6 } }, { { 4 }, { 211, 3 }, { 211, 5 }, { 211, 7 } } },
		{ { { 1 }, { 212, 5 }, { 211, 3 }, { 211, 7 } } } };

	public static final int[][][][] stage1_2d = {
		{ { { 1 }, { 211, 3 }, { 211, 7 } }, { { 5 }, { 211, 5 }, { 211, 2 } } },
		{ { { 1 }, { 211, 4 }, { 211, 6 }, { 224, 5 } }, { { 5 }, { 212, 3 } } } };

	public static final int[][][][] stage1_3 = {
		{ { { 1 }, { 211, 2 }, { 211, 5 }, { 211, 8 } }, { { 5 }, { 224, 4 }, { 224, 6 } } },
		{ { { 1 }, { 212, 3 }, { 212, 7 } }, { { 5 }, { 221, 5 }, { 211, 2 }, { 211, 8 } } } };

	public static final int[][][][] stage1_4 = {
		{ { { 1 }, { 211, 3 }, { 211, 7 }, { 224, 5 } }, { { 5 }, { 212, 4 }, { 212, 6 } } },
		{ { { 1 }, { 211, 2 }, { 211, 8 } }, { { 4 }, { 233, 5 } } } };

	public static final int[][][][] stage2_1 = {
		{ { { 1 }, { 211, 3 }, { 211, 5 }, { 211, 7 } }, { { 5 }, { 213, 4 }, { 224, 6 } } },
		{ { { 1 }, { 212, 2 }, { 212, 8 } }, { { 5 }, { 223, 5 }, { 211, 3 }, { 211, 7 } } } };

	public static final int[][][][] stage2_2 = {
		{ { { 1 }, { 213, 3 }, { 211, 5 }, { 211, 7 } }, { { 5 }, { 224, 2 }, { 224, 8 } } },
		{ { { 1 }, { 223, 4 }, { 212, 6 } }, { { 5 }, { 213, 5 }, { 211, 2 }, { 211, 8 } } } };

	public static final int[][][][] stage2_3 = {
		{ { { 1 }, { 212, 3 }, { 212, 7 }, { 211, 5 } }, { { 5 }, { 223, 2 }, { 213, 8 } } },
		{ { { 1 }, { 224, 4 }, { 224, 6 }, { 213, 5 } }, { { 5 }, { 223, 3 }, { 223, 7 } } } };

	public static final int[][][][] stage2_4 = {
		{ { { 1 }, { 211, 3 }, { 211, 7 }, { 213, 5 } }, { { 5 }, { 224, 2 }, { 224, 8 } } },
		{ { { 1 }, { 213, 3 }, { 223, 7 } }, { { 4 }, { 234, 5 } } } };

	public static final int[][][][] stage3_1 = {
		{ { { 1 }, { 212, 3 }, { 212, 7 }, { 211, 5 } }, { { 5 }, { 214, 4 }, { 224, 6 } } },
		{ { { 1 }, { 221, 5 }, { 211, 2 }, { 211, 8 } }, { { 5 }, { 214, 3 }, { 212, 7 } } } };

	public static final int[][][][] stage3_2 = {
		{ { { 1 }, { 221, 3 }, { 221, 7 } }, { { 5 }, { 212, 5 }, { 224, 2 }, { 224, 8 } } },
		{ { { 1 }, { 214, 4 }, { 214, 6 } }, { { 5 }, { 212, 3 }, { 211, 5 }, { 211, 7 } } } };

	public static final int[][][][] stage3_3 = {
		{ { { 1 }, { 214, 2 }, { 212, 5 }, { 214, 8 } }, { { 5 }, { 221, 4 }, { 224, 6 } } },
		{ { { 1 }, { 212, 3 }, { 212, 7 }, { 221, 5 } }, { { 5 }, { 214, 4 }, { 224, 2 }, { 224, 8 } } } };

	public static final int[][][][] stage3_4 = {
		{ { { 1 }, { 212, 3 }, { 212, 7 }, { 211, 5 } }, { { 5 }, { 221, 4 }, { 214, 6 } } },
		{ { { 1 }, { 211, 2 }, { 211, 8 } }, { { 4 }, { 231, 5 } } } };

	public static final int[][][][] stage4_1 = {
		{ { { 1 }, { 213, 3 }, { 214, 7 } }, { { 5 }, { 221, 5 }, { 224, 2 }, { 224, 8 } } },
		{ { { 1 }, { 223, 4 }, { 212, 6 } }, { { 5 }, { 213, 3 }, { 214, 7 }, { 211, 5 } } } };

	public static final int[][][][] stage4_2 = {
		{ { { 1 }, { 214, 2 }, { 214, 8 }, { 211, 5 } }, { { 5 }, { 223, 4 }, { 223, 6 } } },
		{ { { 1 }, { 221, 3 }, { 221, 7 } }, { { 5 }, { 213, 5 }, { 224, 2 }, { 224, 8 } } } };

	public static final int[][][][] stage4_3 = {
		{ { { 1 }, { 223, 3 }, { 213, 7 }, { 212, 5 } }, { { 5 }, { 214, 4 }, { 221, 6 } } },
		{ { { 1 }, { 224, 2 }, { 224, 5 }, { 224, 8 } }, { { 5 }, { 213, 3 }, { 223, 7 } } } };

	public static final int[][][][] stage4_4 = {
		{ { { 1 }, { 221, 3 }, { 221, 7 }, { 212, 5 } }, { { 5 }, { 214, 2 }, { 214, 8 } } },
		{ { { 1 }, { 223, 4 }, { 223, 6 } }, { { 5 }, { 213, 3 }, { 213, 7 }, { 224, 5 } } } };

	public static final int[][][][] stage4_5 = {
		{ { { 1 }, { 214, 3 }, { 212, 5 }, { 214, 7 } }, { { 5 }, { 223, 2 }, { 221, 8 } } },
		{ { { 1 }, { 213, 4 }, { 213, 6 } }, { { 5 }, { 224, 3 }, { 224, 7 }, { 221, 5 } } } };

	public static final int[][][][] stage4_6 = {
		{ { { 1 }, { 213, 2 }, { 223, 5 }, { 213, 8 } }, { { 5 }, { 221, 3 }, { 221, 7 } } },
		{ { { 1 }, { 214, 4 }, { 214, 6 }, { 212, 5 } }, { { 5 }, { 223, 3 }, { 224, 7 } } } };

	public static final int[][][][] stage4_7 = {
		{ { { 1 }, { 214, 3 }, { 214, 7 }, { 212, 5 } }, { { 5 }, { 221, 4 }, { 223, 6 } } },
		{ { { 1 }, { 211, 2 }, { 211, 8 } }, { { 3 }, { 232, 5 } } },
		{ { { 1 }, { 224, 3 }, { 224, 7 } }, { { 4 }, { 240, 5 } } } };

	// Survive waves: as the stage tables; a row 0 of two values {second, 0} puts the group on random holes.
	public static final int[][][][] survice_stage_data = {
		{ { { 1, 0 }, { 211, 0 }, { 211, 0 }, { 211, 0 } }, { { 5, 0 }, { 212, 0 }, { 224, 0 } } },
		{ { { 1 }, { 213, 3 }, { 213, 6 } }, { { 5, 0 }, { 211, 0 }, { 211, 0 }, { 221, 0 } } },
		{ { { 1, 0 }, { 214, 0 }, { 223, 0 } }, { { 5 }, { 212, 2 }, { 212, 7 }, { 224, 4 } } } };

	// Boss scripts of big stages 0..3, shown line by line.
	public static final String[] boos_dilog1 = { "人类，你们的末日到了！", "休想踏过我们的壁垒！" };
	public static final String[] boos_dilog2 = { "你们逃不出这座机场！", "那就在这里消灭你！" };
	public static final String[] boos_dilog3 = { "又是你们这些人类！", "这次一定要打败你！", "来吧，尝尝我的厉害！" };
	public static final String[] boos_dilog4 = { "欢迎来到地狱！", "我们是来终结你的！" };

	// Boss defeat scripts of big stages 0..3.
	public static final String[] boos_dilog1end = { "不可能……我竟然输了！", "码头守住了！", "继续前进！" };
	public static final String[] boos_dilog2end = { "我还会回来的……", "别让它跑了！", "哼，后会有期！" };
	public static final String[] boos_dilog3end = { "可恶……", "主人会替我报仇的！", "地狱之门就在前方！" };
	public static final String[] boos_dilog4end = { "不……这不可能！", "黑暗结束了！", "光明……终究胜了……", "家园安全了！" };

	// Opening scripts of big stages 1, 2 and 3.
	public static final String[] stage2_dilog_start = { "码头的怪物清除了。", "机场又出现了怪物！", "出发，守住机场！" };
	public static final String[] stage3_dilog_start = { "敌人还在增加。", "小心，前方更危险！" };
	public static final String[] stage4_dilog_start = { "怪物来自地狱之门。", "这是最后的战斗！", "为了家园，冲啊！" };

	// Hole x (design units) per hole index.
	public static final float[] monster_born_positon_keng4_x = { 80, 170, 260, 350 };
	public static final float[] monster_born_positon_keng7_x = { 70, 125, 180, 240, 300, 355, 410 };
	public static final float[] monster_born_positon_keng8_x = { 65, 115, 165, 215, 265, 315, 365, 415 };
	public static final float[] monster_born_positon_keng9_x = { 60, 105, 150, 195, 240, 285, 330, 375, 420 };
	public static final float[] monster_born_positon_special_bianfu = { 100, 190, 290, 380 };

	// Tomb positions {x, y} per tomb position index, y from the top (Tools.setScaleNodePosition):
	// in the field between the spawn row and the barrier.
	public static final int[][] bubei_positon = { { 120, 240 }, { 360, 240 }, { 120, 360 }, { 360, 360 } };

	// Four spawn points {x, y} around each tomb position, y from the top.
	public static final int[][][] bubei_211positon = {
		{ { 60, 270 }, { 100, 270 }, { 140, 270 }, { 180, 270 } },
		{ { 290, 270 }, { 330, 270 }, { 370, 270 }, { 410, 270 } },
		{ { 60, 390 }, { 100, 390 }, { 140, 390 }, { 180, 390 } },
		{ { 290, 390 }, { 330, 390 }, { 370, 390 }, { 410, 390 } } };

	// Two spawn points {x, y} around each tomb position, y from the top.
	public static final int[][][] bubei_221positon = {
		{ { 80, 270 }, { 160, 270 } },
		{ { 310, 270 }, { 390, 270 } },
		{ { 80, 390 }, { 160, 390 } },
		{ { 310, 390 }, { 390, 390 } } };

	// Tombs [big stage (5 = survive sizes, 7 = survive data)][small stage][entry] = {second, tomb id, 1-based position, monster type, wave}.
	public static final int[][][][] stage_mubi_flush_data = {
		{ {}, {}, { { 3, 0, 1, 1, 0 } }, {} },
		{ {}, { { 3, 1, 2, 4, 0 } }, {}, {} },
		{ {}, { { 3, 0, 3, 2, 1 } }, {}, {} },
		{ {}, { { 3, 1, 4, 5, 0 } }, {}, {}, { { 3, 0, 2, 1, 1 } }, {}, {} },
		{},
		{ { { 3, 0, 1, 1, 1 } } },
		{},
		{ { { 3, 0, 1, 1, 1 } } } };

	// Chests [big stage (5 = survive)][small stage][entry] = {second, wave}.
	public static final int[][][][] stage_baoxiang_flush_data = {
		{ {}, { { 6, 0 } }, { { 6, 0 } }, { { 6, 0 } } },
		{ { { 6, 0 } }, { { 6, 0 } }, { { 6, 0 } }, { { 6, 0 } } },
		{ { { 6, 0 } }, { { 6, 0 } }, { { 6, 0 } }, { { 6, 0 } } },
		{ { { 6, 0 } }, { { 6, 0 } }, { { 6, 0 } }, { { 6, 0 } }, { { 6, 0 } }, { { 6, 0 } }, { { 6, 0 } } },
		{},
		{ { { 6, 0 } } } };

	// Upgrade price [shop entry 0..3][current level 0..1].
	public static final int[][] shop_arrow_update_paymoney = { { 500, 1500 }, { 800, 2000 }, { 1000, 2500 }, { 600, 1800 } };

	// Item price [item 0..2][0].
	public static final int[][] shop_itme_paymoney = { { 200 }, { 200 }, { 300 } };

	// Void bomb drop points {x, y}, set unscaled: design units, equal to pixels on a 480x800 screen.
	public static final float[][] skill_position = { { 170, 562 }, { 370, 562 }, { 170, 346 }, { 370, 346 } };
}
