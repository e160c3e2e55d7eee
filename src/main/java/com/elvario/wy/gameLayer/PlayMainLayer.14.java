package com.elvario.wy.gameLayer;

import com.elvario.wy.gameactivity.AttackArrowSprite;
import com.elvario.wy.gameactivity.BaoXiangMoveSprite;
import com.elvario.wy.gameactivity.BulletLayer;
import com.elvario.wy.gameactivity.BulletSprite;
import com.elvario.wy.gameactivity.GWBulletLayer;
import com.elvario.wy.gameactivity.GWBulletSprite;
import com.elvario.wy.gameactivity.GWbooSprite;
import com.elvario.wy.gameactivity.MonsterSprite;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.AuroraSprite;
import com.wiyun.engine.box2d.CollisionDetector;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleLoader;
import com.wiyun.engine.particle.QuadParticleSystem;
import java.util.ArrayList;
import java.util.List;

/**
 * Game layer that owns the monster, bullet and effect lists. Each update pass takes a finished
 * entry out of both the scene and its list, so the two stay in step.
 */
public class PlayMainLayer extends ColorLayer implements
		AFCSprite.IAFCSpriteCallback, PageControl.IPageControlCallback {
	// ------------------------------------------怪物
	public List<MonsterSprite> list_monster = new ArrayList<MonsterSprite>();// 怪物列表
	public List<GWbooSprite> list_GWboo = new ArrayList<GWbooSprite>();
	// ------------------------------------------子弹
	public List<BulletLayer> list_bul = new ArrayList<BulletLayer>(); // 子弹列表
	public List<BulletSprite> list_bul_effect = new ArrayList<BulletSprite>(); // 子弹effect列表
	public List<GWBulletLayer> list_GW = new ArrayList<GWBulletLayer>();// 怪物的子弹
	public List<QuadParticleSystem> list_qu_effect; // 粒子效果列表
	private CollisionDetector collisionD;
	ProgressTimer progress_angry;
	int total_fashe_bulnumebr;
	public static final int[][] bul_res_id_total;
	public static final int[][] bul_raw_id_daji;
	// --------------------------------------------------------
	AttackArrowSprite spr_women;
	AuroraSprite[] mwspr_bilei;
	float attck_rorate_angel;
	boolean isGameWin;
	public static boolean isBileiBeAttack;
	int anger_Max, cur_anger_number;
	public static boolean isCanAnger = false; // 愤怒
	boolean isAttakc_big;
	public static int bullet_type;
	/**
	 * Indexed by bullet_type, so bullet_type must stay within 0 to 3.
	 */
	public static int[] arrow_level = new int[4];
	public boolean isStartSmallQuake;

	// -----------------------------------------------------------------------------------------
	public void addBulletQuaEffectOther(int raw_id, int tex_id, float scale_,
			int monsId, float positionx, float positiony) {
		float addx_ = 0, addy_ = 0;
		// Particle offset from the hit position depends on the monster id; unlisted ids get 30 by
		// 25. Offsets scale with the screen, e.g. screen_kx 1.5 turns 40 into 60.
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
		// A finished system stops running, and updateQuEffect then drops it from list_qu_effect.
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
	 * Types 0, 2 and 3 use particle effects only. Other types build an animated BulletSprite
	 * placed beside the target.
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
			// The type 2 effect is shifted 55 left and 25 down (screen-scaled) before the per-id
			// offset is added.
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
				// For type 1 this offset is applied to both x and y in the position below.
				offsetx = -60;
			} else {
				tex2d = new Texture2D[1];
				tex2d[0] = (Texture2D) Texture2D.makePNG(bul_res_id_total[type][isBig ? 3
						: level]).autoRelease();
			}
			BulletSprite bul_eff = null;
			if (type == 1) {
				// Big type 1 effects read column 2 and other big effects read column 3, so each
				// row of bul_raw_id_daji must be long enough for its type.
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
			// Starts the effect to the right of the target: half the effect width plus half the
			// target width.
			bul_eff.setPosition(ms.getPositionX() + bul_eff.getWidth() / 2
					+ ms.getWidth() / 2 + ddhActivity.screen_kx * offsetx, ms
					.getPositionY()
					+ bul_eff.getHeight() + ddhActivity.screen_ky * offsetx);
			bul_eff.autoRelease();
			addChild(bul_eff, 1);
			list_bul_effect.add(bul_eff);

		}

	}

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
			// The action is set before the content size because the frame width and height are
			// read from it.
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

	public void updateBulEffect() {
		for (int i = 0; i < list_bul_effect.size(); i++) {
			BulletSprite buleffect = list_bul_effect.get(i);
			if (buleffect.getIsCandelete()) {
				removeChild(buleffect, true);
				list_bul_effect.remove(i);
			} else {
				if (buleffect != null) {
					// A type 1 effect hits only once. It is marked used before the scan, so later
					// updates skip the collision check.
					if (buleffect.getType() == 1 && !buleffect.getIsHaveUse()) {
						buleffect.setBulletEffectUse(true);
						for (int j = 0; j < list_monster.size(); j++) {
							MonsterSprite ms = list_monster.get(j);
							boolean isCan = true;
							// State 4 means the monster is already dead, and it is not hit again.
							isCan = (ms.getStates() != 4);
							if (!isCan)
								continue;
							if (collisionD.isCollided(ms, buleffect, null)) {
								ms.setShowBlood(true);
								ms.setShowBloodAlltrue();
								if (ms.getHp() > 0) {
									// Health bar in percent, e.g. hp 30 of 120 gives 25.
									ms
											.setProgessTimerPercent((ms
													.getHp() * 100f)
													/ ms.getTotalHp());
									updateLianjiEffect();
									// A small type 1 hit only applies a status and attack type. A
									// big one subtracts attack_hp and clamps at 0, which marks
									// death.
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
									// Ids 224 and 211 use the small death sound; every other id
									// uses the big one.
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

	public void GWBulletMove() {
		for (int i = 0; i < list_GW.size(); i++) {
			GWBulletLayer bul_lay = list_GW.get(i);
			GWBulletSprite bul = bul_lay.getBulletInstance();
			bul_lay.move();
			// Monster bullets are removed off-screen, when deletable, or once they drop to 90
			// (screen-scaled) above mwspr_bilei[0]. Every removal sets isBileiBeAttack, whatever
			// the cause.
			if (bul_lay.isOutScreen() || (bul.getIsCandelete())
					|| bul_lay.getPositionY() <= mwspr_bilei[0]
							.getPositionY()
							+ 90 * ddhActivity.screen_ky) {
				bul_lay.release();
				this.removeChild(bul_lay, true);
				list_GW.remove(i);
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
		for (int i = 0; i < list_bul.size(); i++) {
			BulletLayer bul_lay = list_bul.get(i);
			BulletSprite bul = bul_lay.getBulletInstance();
			bul_lay.move();
			if (bul_lay.isOutScreen() || bul.getIsCandelete()) {
				bul_lay.release();
				this.removeChild(bul_lay, true);
				list_bul.remove(i);
			}
		}
		if (spr_women.getIsCanAttack()) {
			spr_women.setIsCanAttack(false);
			// The big attack also fires whenever the tutorial dialog index has reached 36.
			if (isAttakc_big || TeachPlayMainLayer.dialogIndex >= 36) { // 如果是大招
				if (bullet_type == 0) {
					// Fans out 8 arrows from aim-24 to aim+32 in steps of 8. All of them start at
					// the same point.
					float ang[] = new float[] { attck_rorate_angel - 24,
							attck_rorate_angel - 16, attck_rorate_angel - 8,
							attck_rorate_angel, attck_rorate_angel + 8,
							attck_rorate_angel + 16, attck_rorate_angel + 24,
							attck_rorate_angel + 32 };
					// Spawn point is the pivot (215, 50) plus 155 along the aim angle measured
					// from vertical: sin gives x, cos gives y. Angle 0 gives (215, 205); angle 90
					// gives (370, 50), before screen scaling.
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
					// Integer division, so anger_Max must not be 0. After the reset this always
					// sets 0 percent.
					progress_angry.setPercentage(cur_anger_number * 100
							/ anger_Max);
				} else if (bullet_type == 2) { // 机械
					// Type 2 has no base y offset and uses radius 230 on x and 235 on y.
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
					// Normal type 2 shots use a wider spread: pivot x 215, radius 210 on x and 255
					// on y.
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
				// Only normal shots turn the sprite to the aim angle and add to the fired count.
				spr_women.setRotation(attck_rorate_angel);
				total_fashe_bulnumebr++;
			}
		}
		spr_women.updateXuliTime(); // 更新蓄力
		if (!isStartSmallQuake && !isGameWin
				&& spr_women.getCurrentAnimationIndex() == 5) {

		}
		// Runs after new bullets are added, so effects created this frame are checked in the same
		// pass.
		updateBulEffect();
	}

	/**
	 * Resets the monster to action 0 and starts its cannot-move timer.
	 */
	public void changeMonsActinoForBIngShuangBig(MonsterSprite ms) {
		ms.setAction(0);
		ms.setCannotMoveTimer();
	}

	// 判断当前怪物里面是否有相同的
	public boolean isMonstetHaveSameCount() {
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

}
