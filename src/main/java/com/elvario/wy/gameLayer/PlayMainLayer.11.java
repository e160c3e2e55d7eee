package com.elvario.wy.gameLayer;

import com.elvario.wy.gameactivity.AttackArrowSprite;
import com.elvario.wy.gameactivity.ItemSprite;
import com.elvario.wy.gameactivity.MonsterSprite;
import com.elvario.wy.gameactivity.MyQuadParticleSystem;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.SkillItemSprite;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.CharMapUtil;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.TimeTask;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.AuroraSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleLoader;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.types.WYColor4B;
import java.util.ArrayList;
import java.util.List;

/**
 * Main play layer: the HP bar sprites, monster drops, the revive sequence after buying a life, the
 * money tips and the attack sprite. Most of the state is static and shared.
 */
public class PlayMainLayer extends ColorLayer implements AFCSprite.IAFCSpriteCallback,
		PageControl.IPageControlCallback {

	public static int bullet_type = 0;

	public static int cur_stage_diamond = 0;

	public static int my_level = 0;

	public static int cur_blue_crystal = 0;

	public static int cur_hp = 0;

	/**
	 * Maximum HP per level. my_level indexes this array, so it must stay within 0 to 2.
	 */
	static public int[] my_totalHp = { 2000, 3000, 5000 };

	public static boolean isBileiBeAttack = false;

	public static boolean isBiLeiChange1 = false;

	public static boolean isBiLeiChange2 = false;

	public static boolean isGameEnd = false;

	public MWSprite mw_changewomen;
	public static int item1_number = 0;
	public static int item2_number = 0;
	public static int item3_number = 0;
	public static int itemTypeid_total[];
	public AtlasLabel item1_atlas, item2_atlas, item3_atlas, numebr1_atlas;

	public static TimeTask timeWudi;

	AuroraSprite[] mwspr_bilei;

	boolean isShowAttackFlash;

	AttackArrowSprite spr_women;

	/**
	 * 更新血条显示
	 */
	public void updateBilei() {
		// The division is done in int before widening to float. For example, 2000 * 2 / 3 gives
		// 1333 and 2000 / 3 gives 666, so the bands are (1333, max], (666, 1333] and (0, 666].
		float step_hp = my_totalHp[my_level] * 2 / 3;
		float step_hp1 = my_totalHp[my_level] / 3;

		if (cur_hp > step_hp) {
			for (int i = 0; i < mwspr_bilei.length; i++) {
				if (mwspr_bilei[i] != null) {
					if (isBileiBeAttack) {
						Sound.playMusicEffect(R.raw.bileibeattack,
								MusicSetLayer.isPlayMusicEffect);
						// Animations are only restarted when they differ, so calling this every
						// frame does not reset them. Bands use 0/5 (high), 1, 2 or 6 (middle) and
						// 3, 4 or 7 (low).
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
			// HP at or below zero is clamped to 0 and ends the game. The buy-life panel is only
			// offered outside the teaching stage.
			cur_hp = 0;
			isGameEnd = true;
			setMachineEffectInit();
			spr_moveitem_bg.setVisible(false);
		
			if(!ddhActivity.isTeachStage){
				setWaitStart();
				ColorLayer colr = ColorLayer.make(new WYColor4B(0, 0, 0, 125));
				colr.autoRelease();
				// This overlay uses tag 1, the same tag updateFuhuoEffect looks up with
				// getChild(1) to remove an overlay.
				addChild(colr, 2, 1);
				buyLifeLayer = new BuyLifeLayer(this);
				// The panel starts 240 scaled units to the left and slides to x = 0 over 0.2
				// seconds.
				buyLifeLayer.setPosition(-240f * ddhActivity.screen_kx, 0);
				MoveTo moto = (MoveTo) MoveTo.make(0.2f, buyLifeLayer
						.getPositionX(), 0, 0, 0)
						.autoRelease();
				buyLifeLayer.runAction(moto);
				addChild(buyLifeLayer, 3);
			}	
		}
	}

	BuyLifeLayer buyLifeLayer;
	public void buyLife() {
		// After the game-end branch cur_hp is 0, so this restores full HP. For example, at level 1
		// it becomes 0 + 3000.
		cur_hp += my_totalHp[my_level];
		isGameEnd = false;
		loadFuhuo_DiamondEffect();
	}

	Sprite spr_diamond;

	Sprite spr_money_head, spr_money_add;

	/** 读取复活时的效果 */
	public void loadFuhuo_DiamondEffect() {

		ColorLayer colr = ColorLayer.make(new WYColor4B(0, 0, 0, 125));
		colr.autoRelease(true);
		addChild(colr, 5, 1);
		spr_diamond = Sprite.make(R.drawable.teach_lianse);
		Tools.setScaleNode(spr_diamond);
		Tools.setScaleNodePosition(spr_diamond, 240, 400);
		spr_diamond.autoRelease();
		addChild(spr_diamond, 6);

		qu_effect = ParticleLoader.load(R.raw.teach_fuhuoxiaoguo);
		qu_effect.setTexture((Texture2D) Texture2D.makePNG(R.drawable.teach_fuhuoxiaoguo)
				.autoRelease());
		qu_effect.autoRelease();
		// A one-second effect that removes itself. updateFuhuoEffect waits for it to stop running
		// before tearing down the overlay and diamond sprite.
		qu_effect.setDuration(1);
		qu_effect.setAutoRemoveOnFinish(true);
		qu_effect.setScale(0.5f);
		qu_effect.setPosition(ddhActivity.screen_kx * 240, 320 * ddhActivity.screen_ky);
		addChild(qu_effect, 6);

	}

	/** 复活效果更新 */
	public void updateFuhuoEffect() {
		if (qu_effect != null) {
			// Cleanup runs once, because qu_effect is set to null afterwards. The invincibility
			// timer of 10000 ms is only created if none exists yet.
			if (!qu_effect.isRunning()) {
				removeChild(getChild(1), true);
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
		
		// This is called on every update, but it does nothing until isBeginFuhuo_effect is set.
		// skil_position needs at least four rows of unscaled {x, y}.
		updateFuhuo_effect_4skill_one(skil_position);
	}

	float a;
	float[][] skil_position;

	/** 实现天空掉落技能物品等 */
	public void updateFuhuo_effect_4skill_one(float[][] position) {
		// The counter advances once per call. The four skill items drop at counts 10, 30, 50 and
		// 70, 20 calls apart. After the last drop the counter is reset to 0 and then incremented,
		// so a later run starts counting from 1.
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

	boolean isBeginFuhuo_effect = false;
	int fuhuo_afterEffect = 0;
	QuadParticleSystem qu_effect;
	Sprite spr_item[];

	/** 更新界面上金币等显示 */
	public void addItemUI(int itemid) {
		// Ids 0, 1 and 2 raise the counts of item 1, 2 and 3. Id 3 shows the accumulated
		// addMoneyNumber, and id 7 adds one stage diamond. Other ids change nothing.
		if (itemid == 0) {
			item1_number++;
			item1_atlas.setText("" + item1_number);
			item1_atlas.setVisible(true);
			spr_item[0].setTexture((Texture2D) Texture2D.makePNG(R.drawable.d_dlwp1)
					.autoRelease());
			spr_item[0].setScale(1.1f);
			// The money effect flag is set only for items 0 and 1.
			ismoneyEffectStart=true;
		} else if (itemid == 2) {
			item3_number++;
			item3_atlas.setText("" + item3_number);
			item3_atlas.setVisible(true);
			spr_item[2].setTexture((Texture2D) Texture2D.makePNG(0).autoRelease());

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
		MyQuadParticleSystem myq=new MyQuadParticleSystem();
		myq.getQu().setPosition(spr_item.getPositionX(), spr_item.getPositionY());
		addChild(myq.getQu(),1);
		myq.setId(spr_item.getId());
		list_qu.add(myq);
 	}
	
	/**更新粒子系统*/
	public void updateQua(){
		for(int i=0;i<list_qu.size();i++){
			MyQuadParticleSystem qu= list_qu.get( i);
			if(qu.getIsDelete()){
				qu.getQu().autoRelease();
				removeChild( qu.getQu(),  true);
			list_qu.remove(i);
			}else{
				qu.update();
			}
		}
	}
	
	List<MyQuadParticleSystem> list_qu;
	public Layer monster_layer;

	public List<ItemSprite> list_item = new ArrayList<ItemSprite>();
	List<SkillItemSprite> list_itemSkill = new ArrayList<SkillItemSprite>();

	/** 添加道具 */
	public void addItem(Node ms, int itemTypeId) {
		// itemTypeId must be 0 to 6. Any other id leaves spr_item null before it is used below.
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
		// Crystal drops (3, 4) appear 10 right and 25 up from the monster. All other drops appear
		// 20 left and 10 down, both scaled to the screen.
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

	Sprite spr_moveitem_bg;
	AtlasLabel atlas_number_moneyTips;

	boolean ismoneyEffectStart;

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
			// Both branches load the same texture, so the icon does not depend on addMoneyType.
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

 
	int addMoneyNumber, addMoneyType;
	
	/**怪物掉落物品*/
	public void updateMonsterDrop(MonsterSprite ms) {
		// cur_blue_crystal is the stage total, while addMoneyNumber is the amount shown in the
		// money tips. Both are raised together.
		int ran=Tools.getRandomInt(0, 100);
		if (ms.isPaohuiMonster()) {
			// Monster id 300 always gives 100 crystals. Other monsters of this kind get: below 3 a
			// random item, 3 to 5 20 crystals, 6 to 69 5 crystals. A roll of 99 on a bought stage
			// drops a crystal sprite without adding crystals.
			if (ms.getId() == 300) {
				cur_blue_crystal += 100;
				addMoneyNumber += 100;
				addMoneyType = 0;
				addItem(ms, 3);
  			}else{
  			
  			if(ran<3){
  				// The index runs from 0 to length - 1, so itemTypeid_total must be non-empty and
  				// hold only ids addItem accepts.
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
			// Below 8 gives a random item, 8 to 11 nothing, 12 to 14 40 crystals with the type 4
			// sprite, and 15 to 89 10 crystals.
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
  			
  			// Below 15 gives a random item, 15 to 24 nothing, 25 to 29 200 crystals, and 30 to 89
  			// 50 crystals. On a bought stage, 98 or 99 drops an extra crystal sprite.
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
  			
  			// Below 25 gives one or two copies of the same random item, 25 to 59 200 crystals, and
  			// 60 and up 100 crystals.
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

	public void addItemSkill1(float x, float y) {
		SkillItemSprite ski = new SkillItemSprite(R.raw.daojuwuqi_2, 0,
				new Texture2D[] { (Texture2D) Texture2D.makePNG(R.drawable.daojuwuqi_2)
						.autoRelease() });
		ski.updateSpriteAction();
		ski.setId(0);
		Tools.setScaleNode(ski);
 		// Skill item 1 is shifted right by half its frame width. Item 2 is shifted left by half
 		// its width plus 30 and down by half its height. Item 3 is anchored at its bottom-left
 		// corner at (x, y).
 		ski.setPosition(ski.getFrameWidht() / 2.0f + x, y);
 		ski.autoRelease();
		addChild(ski);
		list_itemSkill.add(ski);

	}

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
		if (isShowAttackFlash) {

			// The attack sprite is rebuilt from bullet_type only when a change is flagged. The
			// flag is cleared afterwards, so this runs once per change.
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
 	 * Maps bullet types 0 to 2 to their animation resources. Any other index returns -1.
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
	
}
