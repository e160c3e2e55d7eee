package com.elvario.wy.gameLayer;
import com.elvario.wy.gameactivity.AttackArrowSprite;
import com.elvario.wy.gameactivity.BOSS1MonsterSprite;
import com.elvario.wy.gameactivity.BOSS3MonsterSprite;
import com.elvario.wy.gameactivity.BaoJunMonsterSprite;
import com.elvario.wy.gameactivity.BeforeMonsterSprite;
import com.elvario.wy.gameactivity.Boss2MonsterSprite;
import com.elvario.wy.gameactivity.BossYouLingMonsterSprite;
import com.elvario.wy.gameactivity.BulletLayer;
import com.elvario.wy.gameactivity.BulletSprite;
import com.elvario.wy.gameactivity.GWBulletLayer;
import com.elvario.wy.gameactivity.GWBulletSprite;
import com.elvario.wy.gameactivity.GWbooSprite;
import com.elvario.wy.gameactivity.ItemSprite;
import com.elvario.wy.gameactivity.MonsterSprite;
import com.elvario.wy.gameactivity.MuBeiAndStoneSprite;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.SkillItemSprite;
import com.elvario.wy.gameactivity.SkillTankMonsterSprite;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.Const;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.TimeTask;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.AuroraSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.box2d.CollisionDetector;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.particle.QuadParticleSystem;
import java.util.ArrayList;
import java.util.List;

public class PlayMainLayer extends ColorLayer implements AFCSprite.IAFCSpriteCallback,
		PageControl.IPageControlCallback {

	public List<MonsterSprite> list_monster = new ArrayList<MonsterSprite>();
	public List<BeforeMonsterSprite> list_beforemonster = new ArrayList<BeforeMonsterSprite>();
	// 乖娃子弹要怪的集合
	public List<GWbooSprite> list_GWboo = new ArrayList<GWbooSprite>();

	public List<BeforeMonsterSprite> list_beforemonster_bilei = new ArrayList<BeforeMonsterSprite>();

	public List<BulletLayer> list_bul = new ArrayList<BulletLayer>();
	public List<BulletSprite> list_bul_effect = new ArrayList<BulletSprite>();
	// 道具集合
	public List<ItemSprite> list_item = new ArrayList<ItemSprite>();
	// 釋放技能後的技能道具集合--技能道具有掉落和釋放後的兩種狀態
	List<SkillItemSprite> list_itemSkill = new ArrayList<SkillItemSprite>();

	// 乖娃子弹集合
	public List<GWBulletLayer> list_GW = new ArrayList<GWBulletLayer>();
	private CollisionDetector collisionD;
	// 墓碑和石头集合
	List<MuBeiAndStoneSprite> list_mubei = new ArrayList<MuBeiAndStoneSprite>();

	/**
	 * The static stage, coin, combo and flag fields are shared by every instance and keep their
	 * values until set again.
	 */
	public static int cur_small_stage = 0;

	public Layer monster_layer;
	// 怒气满值
	int anger_Max;
	ProgressTimer progress_angry;
	// 怒气值Timer
	TimeTask time_anger;
	// 掉落过的金币数目
	public static int item1_number = 0;
	public static int item2_number = 0;
	TimeTask time_lianji;
	// 记录连击数
	public static int lianji_number = 0;
	// 記錄當前大關卡
	public static int cur_big_stage = 0;
	// 当前怒气值
	int cur_anger_number;
	AtlasLabel atlas_number_lianji;
	Sprite spr_lianji;
	Sprite[] spr_item;
	AuroraSprite spr_hand;
	AuroraSprite[] mwspr_bilei;

	public static boolean isCanAnger = false;
	// 子弹的类型
	public static int bullet_type;
	// 记录女神攻击角度
	float attck_rorate_angel;

	AttackArrowSprite spr_women;
	public MWSprite mw_changewomen;
	QuadParticleSystem[] qu_machine;
	// 游戏运行的时间
	public static float useing_timer_second;
	// 记录特殊关卡收集到的钻石数目
	public static int special_stage_cur_purple_number;
	public static int special_stage_cur_blue_number;
	// 游戏是否结束
	public static boolean isGameEnd = false;
	// 游戏是否暂停
	public static boolean isGamePause = false;
	// 判断游戏是否胜利
	boolean isGameWin;
	// 游戏中是否有弹框
	public boolean isDialog;
	// 游戏是否隐藏
	public static boolean isGameHide = false;
	MWSprite spr_money1;
	// 增加金币效果的时间累计
	int spr_moneyEffectTimeCount;
	// 判断金币是否拾取动画是否开始
	boolean ismoneyEffectStart;
	// 加2种金币的判断
	int addMoneyType;

	// 必垒无敌特效
	Sprite spr_bileiwudi;
	// 必垒无敌时间
	public static TimeTask timeWudi;
	// 怒气满值特效
	MWSprite angerMaxEffect;
	// 震屏的次数
	public int quakeTime;
	// 记录震屏的振幅
	int[] quake;
	public int quakeIndex;
	// 是否开始震屏动画
	public boolean isStartQuake;
	// 是否开始震屏动画前半段和后半段
	boolean isQuakeFlash;
	public boolean isStartSmallQuake;
	// 小震屏的上下切换
	boolean isQuakeFlashSmall;
	int TouchmoveTimes;
	boolean isStartTouch;
	// 游戏是否正在加载
	public boolean isgameloding;
	boolean isbul_kuangFlash;
	QuadParticleSystem qu_effect;
	int skillItem3_number;

	public void update_game(float delta) {
		// While loading or hidden, nothing advances, not even the hand sprite.
		if (isgameloding || isGameHide) {
			return;
		}
		updateFuhuoEffect();
		updateWinUiShow();
		if (spr_hand != null) {
			spr_hand.tick(delta);

		}
		// When paused, ended, in a dialog, or while qu_effect exists, only the revive effect, the
		// win UI and the hand sprite keep updating.
		if (isGamePause || isGameEnd || isDialog || qu_effect != null) {
			return;
		}

		int i = 0;

		for (i = 0; i < list_monster.size(); i++) {
			MonsterSprite ms = list_monster.get(i);
			// Removing an entry here shifts the rest of the list down by one. Entries are removed
			// when state is 4 or hp is at or below zero. The monster's blood sprite and progress
			// timer are removed from monster_layer along with it.
			if (ms.getStates() == 4 || ms.getHp() <= 0) {
				// 这里对221分身的释放而专门写的
				if (ms.getId() == 221) {
					// 先删除无敌特效
					((SkillTankMonsterSprite) ms).getWudiEffect()
							.autoRelease();
					// Monster 221's invincibility effect is a child of this layer, not of
					// monster_layer, so it has to be removed here separately.
					removeChild(((SkillTankMonsterSprite) ms).getWudiEffect(),
							true);
				}
				ms.releasse();
				monster_layer.removeChild(ms, true);
				monster_layer.removeChild(ms.getMos_sprBlood(), true);
				monster_layer.removeChild(ms.getMonsProTimer(), true);
				list_monster.remove(i);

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

		// The counter grows by one each frame while held, so drag aiming starts on the ninth held
		// frame.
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
		if (!ddhActivity.isTeachStage) {
			// Shown only at exactly full anger. This relies on the timer code below clamping
			// cur_anger_number to anger_Max.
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

		for (i = 0; i < list_monster.size(); i++) {
			MonsterSprite mons = list_monster.get(i);
			// Boss effect offsets are scaled by screen_kx and screen_ky so they line up on any
			// resolution. Boss 234 uses no horizontal offset, and boss 240 is offset to the right.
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
				// The effect's visibility follows getIsCanPlaySkill, and its position is updated
				// only while it is visible.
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
			// Rewinding to frame 0 on the last frame makes the next show start from the beginning.
			mw_changewomen.tick(delta);
			if (mw_changewomen.getCurrentFrame() == mw_changewomen
					.getCurrentAnimationData().getFrameCount() - 1) {
				mw_changewomen.setVisible(false);
				mw_changewomen.setFrameIndex(0);
			}
		}

		for (i = 0; i < list_itemSkill.size(); i++) {
			SkillItemSprite sli = list_itemSkill.get(i);

			if (sli.getisCandelet()) {
				if (sli.getId() == 3) {
					removeChild(sli, true);

				} else {
					if (sli.getId() == 2) {

						for (int i4 = 0; i4 < list_monster.size(); i4++) {
							MonsterSprite ms = list_monster.get(i4);
							// Boss扣1600血，其他怪物直接杀死
							if (!ddhActivity.isTeachStage
									&& ((ms.getId() == 233
											&& cur_big_stage == 0 && cur_small_stage == 2)
											|| ms.getId() == 232
											|| ms.getId() == 240 || ms.getId() == 234)) {

								ms.setMonsterHp(ms.getHp() - 1600);
								if (ms.getHp() <= 0) {

									// Hp is clamped to 0 so the percentage below is not negative.
									// Example: 400 of 1600 hp left gives 400*100/1600 = 25.
									ms.setMonsterHp(0);
									ms.setStataes(4);
									updateMonsDeath(ms);
									addSpecialStageMonsterNubemer(ms);
									addMonDeathEffect(ms);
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
								addMonDeathEffect(ms);
								updateMonsterDrop(ms);
							}

						}
						// Skill item 2 is re-spawned at Const.skill_position rows 1 to 3, so at
						// most three more appear after the first.
						skillItem3_number++;
						if (skillItem3_number < 4) {
							addItemSkill3(Const.skill_position[skillItem3_number][0],
									Const.skill_position[skillItem3_number][1]);
						}
					}
					removeChild(sli, true);
				}
				list_itemSkill.remove(i);
			} else if (sli.getCurrentFrame() == 3
					&& (sli.getId() == 0 || sli.getId() == 1)
					&& !sli.getHaveUse()) {
				sli.setHaveUse(true);
				for (int i1 = 0; i1 < list_monster.size(); i1++) {
					MonsterSprite ms = list_monster.get(i1);
					boolean isCan = true;
					// State 4 is dead and state 2 is being hit; monsters in either state are
					// skipped.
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
							int skill_beattack = 0;
							if (ddhActivity.isTeachStage) {
								// In the teach stage damage is multiplied by 20: fire 600 becomes
								// 12000 and ice 200 becomes 4000.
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
								addMonDeathEffect(ms);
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
				// timeWudi is static. Setting it to null when it expires is what stops the
				// countdown.
				timeWudi = null;
				spr_bileiwudi.setVisible(false);
			}
		}
		for (i = 0; i < mwspr_bilei.length; i++) {
			if (mwspr_bilei[i] != null) {
				mwspr_bilei[i].tick(delta);
			}
		}
		if (time_anger != null) {
			if (!time_anger.isTimeOver()) {
				// 开始统计时间
				time_anger.updateTimeRunning();
			} else if (time_anger.isTimeOver()) {
				// Each expiry adds 3 anger, then clamps and restarts the timer. Example: with
				// anger_Max 100 and 98 current, the sum is 101 and is stored as 100.
				cur_anger_number = cur_anger_number + 3;
				progress_angry
						.setPercentage(cur_anger_number * 100 / anger_Max);
				if (cur_anger_number >= anger_Max) {
					cur_anger_number = anger_Max;
				}
				time_anger.setTime(0);
			}

		}

		// When the combo window runs out, the combo count and its display are reset together.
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

		if (ismoneyEffectStart) {

			// The counter is checked before it is incremented, so the pickup finishes on the 17th
			// frame after it starts. addMoneyType 0 plays the blue coin sound and any other value
			// plays the purple one.
			if (spr_moneyEffectTimeCount > 15) {
				if (addMoneyType == 0) {
					Sound.playMusicEffect(R.raw.getbluemoney,
							MusicSetLayer.isPlayMusicEffect);
				} else {
					Sound.playMusicEffect(R.raw.getpurmoney,
							MusicSetLayer.isPlayMusicEffect);
				}

				// Restores the coin icons to the screen scale divided by density, only for coin
				// types collected at least once.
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
		quakeTime = 0;
		quakeIndex = 0;
		isStartQuake = true;
		isQuakeFlash = false;
		// Starting from y 0 keeps repeated quakes from adding up offsets.
		setPosition(getPositionX(), 0);
	}

	public void updateScreenQuake() {
		if (isStartQuake) {
			// Each amplitude is held for six frames (quakeTime 0 to 5), alternating up and down,
			// so every pair of frames returns to the starting y. The quake stops once quakeIndex
			// reaches the last entry, so that entry is never applied.
			if (quakeTime > 5) {
				quakeTime = 0;
				quakeIndex++;
				if (quakeIndex >= quake.length - 1) {
					isStartQuake = false;
					quakeIndex = quake.length - 1;
					// Assumes the layer rests at y 0, the same as setInitQuake.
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

	public void updateScreenSmallQuake() {
		// Toggles 5 units up or down every frame with no end of its own. It runs until
		// isStartSmallQuake is cleared, and stopping after an odd number of frames leaves the
		// layer 5 units up.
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
		// The play timer is cleared together with the special stage diamond counts.
		useing_timer_second = 0;
	}

	public void caluateSpecialStageNumber() {

	}

	public void addSpecialStageMonsterNubemer(MonsterSprite mons) {
		// A monster checked as JingYin first adds 2 blue even if it is also Paohui. A monster that
		// is neither adds nothing.
		if (mons.isJingYinMonseter()) {
			special_stage_cur_blue_number += 2;
		} else if (mons.isPaohuiMonster()) {
			special_stage_cur_blue_number += 1;
		}
	}

}
