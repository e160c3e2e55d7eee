/*
 * Runs a scripted tutorial battle on top of PlayMainLayer, driven by two counters. step is
 * advanced by flush_monster as scripted waves spawn and clear, and the static dialogIndex is
 * advanced by dialogdoing on each touch while a dialog is open, mostly by one. Waves are placed as
 * BeforeMonsterSprite markers, and each marker is replaced by a concrete monster sprite once it
 * reports it can be deleted, with hit points scaled by the step at that moment. While isDialog,
 * isShowBeijixing or the film fade is active, the battle update, wave handling and most touch
 * handling are held back, so the player acts only between dialog lines. A translucent ColorLayer
 * added with tag 1 dims the screen during each dialog or guided action and is removed again
 * through getChild(1). The first time hit points reach zero, a black fade, a particle effect and
 * updateMainAll restore the player, and the final dialog unlocks and saves the next stage before
 * LoadingScene replaces the scene.
 */
package com.elvario.wy.gameLayer;

import android.util.Log;
import android.view.MotionEvent;

import com.elvario.wy.gameScene.LoadingScene;
import com.elvario.wy.gameactivity.BOSS1MonsterSprite;
import com.elvario.wy.gameactivity.BaoJunMonsterSprite;
import com.elvario.wy.gameactivity.BeforeMonsterSprite;
import com.elvario.wy.gameactivity.Boss2MonsterSprite;
import com.elvario.wy.gameactivity.FatMonsterSprite;
import com.elvario.wy.gameactivity.MonsterSprite;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.SkillMonsterSprite;
import com.elvario.wy.gameactivity.SkillTankMonsterSprite;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.Const;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.TimeTask;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.afcanim.AuroraSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleLoader;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

/**
 * Several overrides call the inherited version only when the tutorial state allows it, while
 * flush_monster and updateMonsterMoving replace the inherited logic without calling super.
 */
public  class TeachPlayMainLayer extends PlayMainLayer {
	/**
	 * Slid across the screen by move1 and move2 with MoveTo actions; the constructor creates both
	 * hidden.
	 */
	Sprite spr_move,spr_move_kuang;
	  /**
	   * Static, so it outlives the layer. This class clears it in reSetAllData and when the boss
	   * wave starts at step 21, and while it is true with dialogIndex at 36 or above,
	   * updateWudiMode refills anger every frame.
	   */
	  public static boolean isGameWudimode=false;
	  /**
	   * Index into str_dia and the key for getHeadResid and updatePosion; many branches in
	   * dialogdoing, flush_monster and the touch handlers test exact values, so the numbering of
	   * str_dia is tied to all of them.
	   */
	  public static int dialogIndex=0;
	  Sprite spr_wudi_special;
	  
	  Sprite spr_hand1;
	   /**
	    * Alpha steps for the fade of colr_flim to black; updateFilmEffect moves one entry roughly
	    * every 16 frames and ends the fade when it steps past the last entry.
	    */
	   int [] film_alphaArray={0,50,125,200,255};
	   int film_alphaindex;
	   int film_alphaTimeCount;
	   /**
	    * Static flag set when the defeat line is dismissed; while it is true, update_game runs
	    * only the tips and film updates.
	    */
	   public static boolean isShowFlimEffect;
	  /**
	   * While true and no quake is running, update_game swaps the bullet frame between its red
	   * flash and the progress bar on alternate frames.
	   */
	  public boolean isShowBloodFlash;
	  
	  /**
	   * Reverse of film_alphaArray, read by regameStateFromVeidio to fade the black layer back
	   * out.
	   */
	  int[] film_Open_alphaArray={255,200,125,50,0};
		  /**
		   * Tutorial stage counter. The first chain in flush_monster acts at steps 0, 3, 6, 9, 12,
		   * 14, 18, 25 and 100, mostly by placing a wave. Its second chain waits in the other
		   * steps until the relevant lists are empty before opening the next dialog. dialogdoing
		   * and wyTouchesEnded also assign it.
		   */
		  int step=0;
		/**
		 * Fade-in steps for spr_beijixingTips; alphaTimeCount and alphaindex are the frame counter
		 * and current entry used by updateBeijiXing.
		 */
		int[] alphaArray={0,50,125,200,255};
		int alphaTimeCount;
		int alphaindex;
		Sprite spr_beijixingTips;
		AuroraSprite spr_hand;
		/**
		 * Schedules updateHand so the spr_hand animation keeps advancing even while update_game is
		 * held back by a dialog.
		 */
		TargetSelector tar_hand_action;
		/**
		 * Gates the step 100 waves: flush_monster places a new wave only after this task reports
		 * it is over, then clears it for the next one.
		 */
		TimeTask time_flush_bf=new TimeTask(1500);
		Sprite spr_teach4,spr_teach5;
		/**
		 * Animated guides over the two item slots; update_game ticks each one only while it is
		 * visible.
		 */
		MWSprite mw_item_tips,mw_item_tips1;
		/**
		 * Position of the monster whose death dropped item 5, plus a small offset; loadHandAgt
		 * places its hint sprites relative to it.
		 */
		float handx,handy;
		/**
		 * Frame counter for the step 100 guides: update_game removes them on the 81st frame after
		 * isShowSkill1Item is set, since the counter is incremented before it is tested against
		 * 80.
		 */
		int Skill1ItemTimeCount;
		boolean isShowSkill1Item; 
		/**
		 * Static; this class only resets it to false when step 12 is reached.
		 */
		public static boolean isHaveBanshou;
		Sprite bskuang,bshx;
		public static boolean isCanAngerCulate;
		Sprite spr_diamond;
		/**
		 * Full-screen black layer created the first time cur_hp is zero; updateFilmEffect and
		 * regameStateFromVeidio drive its alpha until it is removed.
		 */
		ColorLayer colr_flim;
		QuadParticleSystem qu_effect;
		/**
		 * Times the revival particle in updateWudiMode; it is only advanced while qu_effect is
		 * non-null.
		 */
		TimeTask time_qu_effect=new TimeTask(2000);
		/**
		 * Set when the fade back starts; OpenFilmEffect counts frames so the alpha only starts
		 * changing once it exceeds 30.
		 */
		boolean isOpenFilmEffect;
		int OpenFilmEffect=0;
		/**
		 * -1 means the boss pause at step 22 has not started; otherwise it counts frames, and the
		 * boss dialog opens once it passes 50.
		 */
		int bossStandTimeCount=-1;
		/**
		 * Frame counter for the blinking spr_control_ui; it wraps after 100.
		 */
		int showFlashTimeCount;
		/**
		 * Switch-button hint shown after dialog 7. While it is non-null, updateMonsterMoving
		 * freezes monsters and wyTouchesBegan swallows touches, and the first maincontrol handler
		 * that passes its own checks removes it and opens a dialog.
		 */
		Sprite spr_control_ui;
		Sprite spr_hand_big,spr_hand_big1;
		
		/**
		 * Static flag raised by updateFilmEffect when the fade to black completes and consumed by
		 * regameStateFromVeidio to start the fade back.
		 */
		public static boolean isVedioEnd;
		
		/**
		 * Textures preloaded by loadGameRes.
		 */
		public static final int [] teach_resid={
			R.drawable.teach_jinse,//0
			R.drawable.guangxian,//1
		};
		public static final int [] teach_headResid={
			R.drawable.teach_lianse,
			R.drawable.teach_fuhuoxiaoguo
		};
		/**
		 * Dialog text indexed by dialogIndex, 57 entries, so indices run 0 to 56. Empty entries
		 * still count as steps, but dialogdoing calls setText and updateDiaData only for non-empty
		 * strings, so tapping onto one leaves the previous line and portrait on screen.
		 */
		public static final String [] str_dia={
			"已达到指定坐标，战斗开始！",
			"坚守这条防线，将这些废铁送回他们该去的地方！",
			"用手指点击屏幕释放子弹，击打来犯的机械军团！",
			"","",
			"可恶，居然有这么多！马克，对付这么多炮灰可不是我所擅长的！",
			"点击左右按钮，快速切换战士！",
			"没问题，等我喝完这口酒就来了！","",
			"扫描完成……判定为敌方单位。",
			"指挥官级别！？进行战术分析。",
			"目标代号CC10，生命力较高，行动缓慢。使用充能技吧。",
			"当能量充满时，点击屏幕任意位置蓄。蓄能完毕后,松手即可释放技能。",
			"长按阶段，滑动手指控制技能打击方向。",
			"","坚持住，胜利就在眼前！",	
			"战斗结束后，点击场景中的道具即可使用它们。",
			"以上两种为及时生效道具，作用是修复和防御。",
			"……轰轰轰",
			"这个世界，将笼罩在钢铁帷幕之下！",
			"出来吧，我的军团！碾碎他们！","",
			"强袭部队？咱们的烈焰炸弹要派上用场了？",
			"使用方法非常简单，只需动动手指就能解决问题！",
			"将左上方物品栏中的道具，拖拽到目标位置！","",
			"渺小的人类，你们无法阻挡机械帝国的脚步！","",
			"接下来就交给我吧！","",
			"可恶的机器人，不会让你靠近防线一步！",
			"没想到是我小看了你们！",
			"接下来的战斗可没有那么简单！！",
			"他们暂时撤退了，不要松懈，战斗随时可能重新开始。",
			"请做好准备迎接下一场战斗。","",
			"吼！我感觉到了一股可怕的神圣力量。",
			"情况不妙，毁灭，我们一起上！",
			"我们的力量，名为希望，名为信仰！等待接受圣光的净化吧。","",
			"果然来了！","哈哈哈哈，愚蠢的人类，尝尝恐惧的滋味吧！","全军突击！",
			"可恶，难道只能使用那个了吗？","不!我们还有最后的希望，解除虚空炸弹锁定！",
			"点击使用左侧虚空炸弹，摧毁一切敌人。","","这，怎么可能！",
			"结束了吗？","愚蠢的人类！这只是个开始，你们终将臣服！",
			"你愿意和我们一起在这个支离破碎的世界中，战斗下去吗？","",
			"","能量已经充满，随时可以释放！","怒气值满后，长按蓄能，松开释放特殊技能！",
			"我的孩儿们已全部复活，哈哈哈，颤抖吧人类！",
			"要在这里倒下了吗？我不甘心..",
				
		};
		/**
		 * Counts item drops from dying monsters; updateMonsterMoving uses it to cap drops at step
		 * 5 and to pick which later death drops item 5.
		 */
		int dropnumber;
		Button bt_goon;
		
		/**
		 * djgj and djgjzi are created by adddianjigongji, dbkuang and dbzi by addXingjiHand, and
		 * hx1 and hxzi by addUserControlFlash; later dialog steps hide them.
		 */
		Sprite  dbkuang,dbzi,spr_handd1,spr_handd,djgj,djgjzi,hx1,hxzi;
		/**
		 * Number of step 100 waves placed so far, which selects the size of the next wave.
		 */
		int flush_bf_times;
		/**
		 * The first portrait comes from the static dialogIndex, zeroed here: a tutorial left
		 * without addloadingSpecial (the activity ended) keeps its last value.
		 */
		public TeachPlayMainLayer(){
			super();
			// These statics are reset so a new tutorial starts with isGameWudimode set and no fade
			// back pending.
			isGameWudimode=true;
			isVedioEnd=false;
			dialogIndex=0;
			
			// Dialog frame anchored at its bottom-left corner at the layer origin.
			spr_diakuang=Sprite.make(R.drawable.dx_kuang1_1);
			Tools.setScaleNode(spr_diakuang);
			spr_diakuang.setAnchorX(0f);
			spr_diakuang.setAnchorY(0f);
			spr_diakuang.setPosition(0, 0);
			addChild(spr_diakuang,7);
			
			spr_head=Sprite.make(getHeadResid(dialogIndex));
			Tools.setScaleNode(spr_head);
			Tools.setScaleNodePosition(spr_head, 90, 580);
			addChild(spr_head,6);
			
			spr_move_kuang=Sprite.make(R.drawable.dx_tishi1);
		
			spr_move=Sprite.make(R.drawable.dx_dianjigj);
			Tools.setScaleNode(spr_move_kuang);
			Tools.setScaleNode(spr_move);
			spr_move.setVisible(false);
			spr_move_kuang.setVisible(false);
			addChild(spr_move_kuang,6);
			addChild(spr_move,6);
			
			// init must follow the creation of spr_diakuang and spr_head, because its
			// setDialogSeen call hides both; it also creates lab_dia, which every dialog step
			// uses.
			init();
		
			autoRelease(true);
			Director.printUnreleasedObjects();
		}
		@Override
		public void updateBilei(){
			super.updateBilei();
			// colr_flim doubles as a one-shot guard: the field is never set back to null in this
			// class, so this defeat sequence runs only the first time cur_hp is zero.
			if(cur_hp==0&&colr_flim==null){
			
				// Starts transparent and hidden; dialogdoing shows it when the defeat line is
				// dismissed, and updateFilmEffect darkens it.
				colr_flim=ColorLayer.make(new WYColor4B(0,0,0,0));
				colr_flim.autoRelease();
				addChild(colr_flim,5);
				colr_flim.setVisible(false);
				 // Tag 1 marks the dimming overlay, which dialogdoing later removes through
				 // getChild(1).
				 ColorLayer xg1=ColorLayer.make(new WYColor4B(0,0,0,125));
				 xg1.autoRelease();
				   addChild(xg1,5,1);
				   
				   setDialogSeen(true);
					setDialogShow(true);
					
					// 56 is the last str_dia entry; dialogdoing treats it specially and starts the
					// fade instead of advancing.
					dialogIndex=56;
					
					lab_dia.setText(str_dia[dialogIndex]);
					lab_dia.setVisible(true);
					updateDiaData();
				
			}
		}
		
		/**
		 * Runs every frame from update_game, even during dialogs. film_alphaTimeCount is tested
		 * before it is incremented, so the first step comes on the 17th call and later ones every
		 * 16 calls. Five steps take colr_flim through 50, 125, 200 and 255; the fifth, past the
		 * end, clamps at 255, clears isShowFlimEffect and sets isVedioEnd.
		 */
		public void updateFilmEffect(){
			if(isShowFlimEffect){
				if(film_alphaTimeCount>15){
					film_alphaindex++;
					if(film_alphaindex>film_alphaArray.length-1){
						film_alphaindex=film_alphaArray.length-1;
						colr_flim.setAlpha(film_alphaArray[film_alphaindex]);
						isShowFlimEffect=false;
						isVedioEnd=true;
						
					}else{
						colr_flim.setAlpha(film_alphaArray[film_alphaindex]);
					}
					film_alphaTimeCount=0;
					
				}
				film_alphaTimeCount++;
			}
		}
		
		
		/**
		 * Both helpers have the same body: they move spr_head to the given design point through
		 * Tools.setScaleNodePosition.
		 */
		public void setDialPositonLeft(float x,float y){
			  
			  Tools.setScaleNodePosition(spr_head, x, y);
		  }
		  public void setDialPositonRight(float x,float y){
			  
			  Tools.setScaleNodePosition(spr_head, x, y);
		  }
		  
		  /**
		   * Picks the portrait position for the current dialogIndex: x 370 or x 90, at y 580, or y
		   * 575 for the indices in the last branch. An index that is not listed leaves spr_head
		   * wherever the previous line put it.
		   */
		  public void updatePosion(){
			  
			  if(dialogIndex==1||dialogIndex==11||dialogIndex==29||dialogIndex==15||dialogIndex==44){
				  setDialPositonRight(370,580);
			  }
			  else if(dialogIndex==5||dialogIndex==7||dialogIndex==42||dialogIndex==23){
				  setDialPositonLeft(90,580);
			  }
			  else if(dialogIndex==16){
				  setDialPositonRight(370,580);
			  }else if(dialogIndex==22||dialogIndex==28||dialogIndex==3||dialogIndex==31){
				  setDialPositonLeft(90,580);
			  }else if(dialogIndex==18||dialogIndex==19||dialogIndex==20||dialogIndex==26||dialogIndex==32||dialogIndex==34||dialogIndex==36||dialogIndex==37||dialogIndex==53||dialogIndex==33||dialogIndex==40||dialogIndex==47||dialogIndex==48||dialogIndex==49){
				  setDialPositonLeft(90,575);
			  }
		  }
		
		  /**
		   * True shows the frame and portrait, and false hides them.
		   */
		  public void setDialogSeen(boolean isSeen){
			  spr_diakuang.setVisible(isSeen);
			 
			  spr_head.setVisible(isSeen);
			  
		  }
		  /**
		   * isDialog is the main gate of the tutorial: update_game, flush_monster and the touch
		   * handlers test it. The youhuan and zuohuan buttons stay disabled for as long as it is
		   * true.
		   */
		  public void setDialogShow(boolean isShow){
			  isDialog=isShow;
			  youhuan.setEnabled(!isDialog);
				zuohuan.setEnabled(!isDialog);
		  }
		/**
		 * isCanForceControl stops monster movement and routes touches to the guided action;
		 * isCanHaveItem enables item drops from kills; isShowFlash drives the blink of
		 * spr_control_ui.
		 */
		boolean isShowFlash,isCanForceControl,isCanHaveItem,isDialog;
		Label lab_dia;
		Sprite spr_diakuang,spr_head;
		
		
		/**
		 * Called once from the constructor. Builds the dialog label, black text wrapped at 480
		 * design pixels, and the guide sprites, each hidden or transparent, then schedules
		 * updateHand.
		 */
		public void init(){
			isDialog=false;
			// step is still 0 here, so the label starts with the first line.
			lab_dia=Label.make(str_dia[step],22,0);
			lab_dia.setColor(new WYColor3B(0, 0, 0));
			lab_dia.setAnchorX(0f);
			lab_dia.setLineWidth(480*ddhActivity.screen_kx);
			lab_dia.setAlignment(0);
			Tools.setScaleNode(lab_dia);
			lab_dia.setVisible(false);
			Tools.setScaleNodePosition(lab_dia, 40, 710);
			addChild(lab_dia,8);
			
			setDialogSeen(false);
			
			spr_beijixingTips=Sprite.make(R.drawable.yindao1);
			Tools.setScaleNode(spr_beijixingTips);
			spr_beijixingTips.setVisible(true);
			// Visible but transparent, so updateBeijiXing can fade it in from alpha 0.
			spr_beijixingTips.setAlpha(0);
			Tools.setScaleNodePosition(spr_beijixingTips, 240, 200);
			addChild(spr_beijixingTips,1);
			
			spr_hand=AuroraSprite.make(R.raw.shouzi, 0, (Texture2D)Texture2D.makePNG(R.drawable.shouzhi).autoRelease());
		
			spr_hand.setUnitInterval(0.1f);
			spr_hand.setLoopCount(-1);
			spr_hand.setIgnoreFrameOffset(true);
			spr_hand.setDebugDrawCollisionRect(true);
			spr_hand.setVisible(false);
			
			Tools.setScaleNode(spr_hand);
			addChild(spr_hand,6);
			
			
			spr_handd=Sprite.make(R.drawable.dx_tishi1);
			Tools.setScaleNode(spr_handd);
			spr_handd.setVisible(false);
			spr_handd.setPosition(0, 0);
			addChild(spr_handd,6);
			
			spr_wudi_special=Sprite.make(R.drawable.teach_jinse);
			Tools.setScaleNode(spr_wudi_special);
			spr_wudi_special.setVisible(false);
			Tools.setScaleNodePosition(spr_wudi_special, 240, 660);
			addChild(spr_wudi_special,2);
			
			
			mw_item_tips=MWSprite.make(R.raw.guangxian, 0, (Texture2D)Texture2D.makePNG(R.drawable.guangxian).autoRelease());
			Tools.setScaleNode(mw_item_tips);
			Tools.setScaleNodePosition(mw_item_tips, 42, 323);
			mw_item_tips.setUnitInterval(0.1f);
			mw_item_tips.setLoopCount(-1);
			mw_item_tips.setIgnoreFrameOffset(true);
			mw_item_tips.setDebugDrawCollisionRect(true);
			addChild(mw_item_tips,4);
			mw_item_tips.setVisible(false);
			
			mw_item_tips1=MWSprite.make(R.raw.guangxian, 0, (Texture2D)Texture2D.makePNG(R.drawable.guangxian).autoRelease());
			Tools.setScaleNode(mw_item_tips1);
			Tools.setScaleNodePosition(mw_item_tips1, 42, 423);
			mw_item_tips1.setUnitInterval(0.1f);
			mw_item_tips1.setLoopCount(-1);
			mw_item_tips1.setIgnoreFrameOffset(true);
			mw_item_tips1.setDebugDrawCollisionRect(true);
			addChild(mw_item_tips1,4);
			mw_item_tips1.setVisible(false);
			
			
			// The selector calls updateHand(float) on each scheduled tick, independent of
			// update_game.
			tar_hand_action=new TargetSelector(this,"updateHand(float)", new Object[] { 0f });
			schedule(tar_hand_action);
		}
		/**
		 * A -1 from getHeadResid hides the portrait for that line; otherwise the texture is
		 * swapped and updatePosion moves it. For example, index 56 falls into a break-only case
		 * and gets the default dx_ren3_1, while index 2 is unlisted and returns -1.
		 */
		public void updateDiaData(){
			int diaHeadResid=getHeadResid(dialogIndex);
			if(diaHeadResid!=-1){
				spr_head.setVisible(true);
				spr_head.setTexture((Texture2D)Texture2D.makePNG(diaHeadResid).autoRelease());
				updatePosion();
			}else{
				spr_head.setVisible(false);
			}
			
		}
		  /**
		   * Called from wyTouchesBegan on every touch, and does nothing unless a dialog is open.
		   * Normally it moves dialogIndex forward by one, but 56 starts the fade instead, 11 jumps
		   * to 52, 53 jumps back to 13, and 55 shows 32 and returns at once. The new index then
		   * picks a side effect, such as closing the dialog, spawning, or setting step and
		   * forced-control flags that flush_monster and update_game read on the next frame.
		   */
		  @Override
		  public void dialogdoing(){
			  Log.e("dialogIndex",dialogIndex+"");
			  Log.e("step",step+"");
			  if(isDialog){
				  Sound.playMusicEffect(R.raw.bt_common,MusicSetLayer.isPlayMusicEffect);
				  // Dismissing the defeat line hides the dialog and its overlay and hands control
				  // to updateFilmEffect.
				  if(dialogIndex==56){
					  lab_dia.setVisible(false);
						setDialogShow(false);
					  setDialogSeen(false);
					  removeChild(getChild(1),true);
					  isShowFlimEffect=true;
						colr_flim.setVisible(true);
					 
				  }else{
					  // Example: from 11 the player sees 52, which is empty so the text of 11
					  // stays, then 53, then 13, and 13 advances to 14, which closes the dialog;
					  // entry 12 is not reached in this class.
					  if(dialogIndex==11) 
					  {
						  dialogIndex=52;
					  }
					  else if(dialogIndex==53) {
						  dialogIndex=13;
					  }
					  else if(dialogIndex==55){
						  dialogIndex=32;
						  lab_dia.setText(str_dia[dialogIndex]);
							lab_dia.setVisible(true);
							updateDiaData();
							return;
					  }
					  else {
						  dialogIndex++;
					  }
						
					  if(!str_dia[dialogIndex].equals("")){
							updateDiaData();
							lab_dia.setText(str_dia[dialogIndex]);
						}
					  // Index 2 adds the tap-to-attack hint, and index 3 closes the dialog and
					  // hides that hint again.
					  if(dialogIndex==2){
						 adddianjigongji();
					  }
					  else if(dialogIndex==3){
						  lab_dia.setVisible(false);
						  setDialogSeen(false);
						  removeChild(getChild(1),true);
						  setDialogShow(false);
						  djgj.setVisible(false);
						  djgjzi.setVisible(false);
						
					  }
					  else if(dialogIndex==6)
					{
						  
					}
					  else if(dialogIndex==7){
						  lab_dia.setVisible(false);
						  setDialogSeen(false);
						  removeChild(getChild(1),true);
						  addUserControlFlash();
						  setDialogShow(false);
					  }
					  else if(dialogIndex==8){
						  lab_dia.setVisible(false);
						  setDialogSeen(false);
							removeChild(getChild(1),true);
						  setDialogShow(false);
						  isCanAnger=false;
					  }
					  else if(dialogIndex==10)
					{
						 
					}
					else if(dialogIndex==14){
						removeChild(getChild(1),true);
						 lab_dia.setVisible(false);
						  setDialogSeen(false);
						  setDialogShow(false);
						  step=8;
						  isCanForceControl=true;
						  isCanAnger=true;
						  TouchmoveTimes=0;
						  loadFireBigBullet();
						 
					  }else if(dialogIndex==16){
						  lab_dia.setVisible(false);
						  setDialogSeen(false);
						  setDialogShow(false);
						  removeChild(getChild(1),true);
						  isCanHaveItem=true;
						 
					  }else if(dialogIndex==17){
						  removeChild(getChild(1),true);
						  lab_dia.setVisible(false);
						  setDialogSeen(false);
						  setDialogShow(false);
					  }
					  else if(dialogIndex==11||dialogIndex==52||dialogIndex==13)
					{
						
					}
					  else if(dialogIndex==18){
						  removeChild(getChild(1),true);
						  move2();
						  quakeTime=0;
					 		quakeIndex=0;
					 		isStartQuake=true;
							screen_positonY=getPositionY();
							
					  }
					  
					  
					  else if(dialogIndex==21){
						  lab_dia.setVisible(false);
						  setDialogSeen(false);
						  setDialogShow(false);
						  step=14;
					  }
					  else if(dialogIndex==25){
						  lab_dia.setVisible(false);
						  setDialogSeen(false);
						  setDialogShow(false);
						  removeChild(getChild(1),true);
						
					  }
					  else if(dialogIndex==26){
						 
					
						  removeChild(getChild(1),true);
						  removeChild(spr_hand1, true);
						  removeChild(spr_hand, true);
							removeChild(spr_teach4, true);
							removeChild(spr_teach5, true);
							
					  }
					  else if(dialogIndex==27){
						  removeChild(getChild(1),true);
						  lab_dia.setVisible(false);
						  setDialogSeen(false);
						  setDialogShow(false);
						
						  step=18;
					  }
					  else if(dialogIndex==29){
						 
						  removeChild(getChild(1),true);
					  }
					  else if(dialogIndex==31){
						  lab_dia.setVisible(false);
						  setDialogSeen(false);
						  setDialogShow(false);
						
						  step=21;
						  isCanForceControl=true;
						  isCanAnger=true;
						  TouchmoveTimes=0;
						  loadFireBigBullet();
						  
					  }
					  else if(dialogIndex==35){
						  BeforeMonsterSprite _before;
							int [] kengid={2,3,5};
						  removeChild(getChild(1),true);
						  lab_dia.setVisible(false);
						  setDialogSeen(false);
						  setDialogShow(false);
						  step=23;
						  for(int k=0;k<kengid.length;k++){
								_before=new BeforeMonsterSprite(getShuaGuaiRaw(224),0,new Texture2D[] { (Texture2D)Texture2D.makePNG(getShuaGuaiResid(224)).autoRelease() });
								Tools.setScaleSpriteNode(_before);
							
								int kengId=kengid[k];
								_before.setPosition(getMonsKengType(224)[kengId]*ddhActivity.screen_kx, 730*ddhActivity.screen_ky);
								monster_layer.addChild(_before);
								_before.autoRelease();
								_before.updateSpriteAction();
								
								_before.setPositionIndex(kengId);
								_before.setMonsterId(224);
								list_beforemonster.add(_before);
							}
						}
					  else if(dialogIndex==39){
						  isCanForceControl=false;
						  removeChild(getChild(1),true);
						  
						  lab_dia.setVisible(false);
						  setDialogSeen(false);
						  setDialogShow(false);
					  }
					  
					 
					  else if(dialogIndex==43){
						  removeChild(getChild(1),true);
						  lab_dia.setVisible(false);
						  setDialogSeen(false);
						  setDialogShow(false);
						  
						  step=25;
						  
					  }
					  else if(dialogIndex==46)
					{
						  removeChild(getChild(1),true);
						  lab_dia.setVisible(false);
						  setDialogSeen(false);
						  setDialogShow(false);
						 addXingjiHand();
						 isCanForceControl=true;
						  ColorLayer xg=ColorLayer.make(new WYColor4B(0,0,0,125));
						  xg.autoRelease(true);
						   addChild(xg,5,1);
					}
					  
					  else if(dialogIndex==51){
						  dialogIndex=0;
						  isGameWin=true;
						quakeTime=0;
					 		quakeIndex=0;
					 		isStartQuake=false;
							isStartSmallQuake=false;
							isQuakeFlash=false;
				 			setPosition(getPositionX(), 0);
							
							lab_dia.setVisible(false);
							setDialogSeen(false);
							setDialogShow(false);
							if(getChild(1)!=null)
							{
								removeChild(getChild(1), true);
							}
								// cur_small_stage is advanced before it indexes stage_smallstates,
								// so the flag set to 1 belongs to the incremented index.
								cur_small_stage++;
								ChoiceMapLayer.stage_smallstates[cur_big_stage][cur_small_stage][0]=1;
		
								for(int i=0;i<ChoiceMapLayer.stage_smallstates.length;i++){
									
									for(int j=0;j<ChoiceMapLayer.stage_smallstates[i].length;j++){
										// Keys join the two indices as text; for example, i 0 and
										// j 3 give stage_smallstates03.
										Tools.saveInt("stage_smallstates"+i+j, ChoiceMapLayer.stage_smallstates[i][j][0]);
									}
								
								}
								LoadingLayer.loadingStates=4;
								
								addloadingSpecial();
								
							
								return ;
					  }
					
				  }
			  }
		  }
		  /**
		   * Has no body here, so calls to it do nothing.
		   */
		  public void buyStageCharge(){
			  
		  }
		  @Override
		  public void addloadingSpecial(){
			  Sound.stopMusicBg();
			  if(getChild(1)!=null)
					{
						
						removeChild(getChild(1), true);
					}
				 isGamePause=false;
				 isGameEnd=false;
				  cur_bo_flush_number=0;
				  cur_flush_index=0;
				  totalwaittingSecond=0;
				  
				  clearListArray();
				  isgameloding=true;
				  LoadingLayer.isLoadingSpeial=true;
					releasGameRes();
					unschedule(target_flush_game);
					unschedule(tar_hand_action);
					reSetAllData();
					_main.autoRelease(true);
					_main=null;
					target_flush_game=null;
					target_flush_game=null;
					LoadingLayer.loadingTime=0;
					LoadingLayer.progress=0;
					dialogIndex=0;
					removeAllChildren(true);
					Director.getInstance().replaceScene(new LoadingScene());
		
		  }
		  /**
		   * Non-null once the tips have fully faded in; it then times how long they stay before
		   * being hidden.
		   */
		  TimeTask timeBeijixing;
		  boolean isShowBeijixing=true;
		/**
		 * Runs every frame from update_game. The counter is incremented before the test, so each
		 * alpha step takes 16 frames and the five steps take 80. When the index passes the last
		 * entry, 255 is kept and a TimeTask built with 2000 holds the tips. When it is over,
		 * isShowBeijixing goes false, which releases flush_monster and the touch handlers.
		 */
		public void updateBeijiXing(){
			if(isShowBeijixing){
				if(timeBeijixing==null){
					alphaTimeCount++;
					if(alphaTimeCount>15){
						alphaindex++;
						if(alphaindex>alphaArray.length-1){
							alphaindex=alphaArray.length-1;
							timeBeijixing=new TimeTask(2000);
						
						}
						spr_beijixingTips.setAlpha(alphaArray[alphaindex]);
						alphaTimeCount=0;
						
					}
				
					
				}else{
					timeBeijixing.updateTimeRunning();
					if(timeBeijixing.isTimeOver()){
						timeBeijixing=null;
						isShowBeijixing=false;
						spr_beijixingTips.setVisible(false);
						alphaTimeCount=0;
					}
				}
			}
		}
		/**
		 * Called when the fade back finishes. Adds a dim overlay tagged 1 under forced control, a
		 * centred sprite, and a particle effect at design point (240, 320) with duration 2.0;
		 * updateWudiMode removes both once time_qu_effect is over.
		 */
		public void loadDiamondAndLiziEffect(){
			isCanForceControl=true;
			ColorLayer xg=ColorLayer.make(new WYColor4B(0,0,0,125));
			xg.autoRelease(true);
			addChild(xg,5,1);
			 spr_diamond=Sprite.make(R.drawable.teach_lianse);
				Tools.setScaleNode(spr_diamond);
				Tools.setScaleNodePosition(spr_diamond, 240, 400);
				spr_diamond.autoRelease();
				addChild(spr_diamond,6);
				
				qu_effect=ParticleLoader.load(R.raw.teach_fuhuoxiaoguo);
				qu_effect.setTexture((Texture2D)Texture2D.makePNG(R.drawable.teach_fuhuoxiaoguo).autoRelease());
				 qu_effect.autoRelease();
				qu_effect.setDuration(2.0f);
				qu_effect.setAutoRemoveOnFinish(true);
				
				
				
				qu_effect.setScale(0.5f);
				
				qu_effect.setPosition(240*ddhActivity.screen_kx, 320*ddhActivity.screen_ky);
				addChild(qu_effect, 6);
				
		}
		/**
		 * Restores the player for the rest of the tutorial: level 2 with its full hp, 99 of both
		 * items with their stocked textures, every arrow level at 2, a full bullet count for the
		 * current type, and the item guides shown.
		 */
		public void updateMainAll(){
			isGameWudimode=true;
			isCanAngerCulate=false;
			my_level=2;
			cur_hp=my_totalHp[my_level];
			isGameEnd=false;
			isShowBloodFlash=true;
			
			item1_number=99;
			item2_number=99;
			item1_atlas.setText(""+item1_number);
			item2_atlas.setText(""+item2_number);
			int i;
			for (i=0;i<2;i++){
				// item_resid[n][1] is the texture used when the item is in stock and [n][0] when
				// it is empty; with 99 the stocked texture is chosen.
				if(i==0){
					spr_item[i].setTexture((Texture2D)Texture2D.makePNG(item1_number>0?item_resid[0][1]:item_resid[0][0]).autoRelease());
				}
				else if(i==1){
					spr_item[i].setTexture((Texture2D)Texture2D.makePNG(item2_number>0?item_resid[1][1]:item_resid[1][0]).autoRelease());
				}
			}
			for(i=0;i<arrow_level.length;i++){
				arrow_level[i]=2;
			}
			spr_wudi_special.setVisible(true);
			mw_item_tips.setVisible(true);
			mw_item_tips1.setVisible(true);
			
			progress_bultime.setPercentage(100);
			bullet_curNumber[bullet_type]=bullet_totalNumber[bullet_type];
		}
		/**
		 * Runs from update_game once the black fade is over and isShowFlimEffect is false.
		 * isVedioEnd starts the fade back, and OpenFilmEffect holds the screen black until it
		 * passes 30. Then each film_Open_alphaArray entry lasts about 11 frames, from 255 down to
		 * 0. Stepping past the last entry removes colr_flim, calls loadDiamondAndLiziEffect and
		 * returns, so updateWudiMode is skipped for that frame.
		 */
		public void regameStateFromVeidio(){
			
			if(isVedioEnd){
				isVedioEnd=false;
				isOpenFilmEffect=true;
				film_alphaindex=0;
				film_alphaTimeCount=0;
			}
			if(isOpenFilmEffect){
				if(OpenFilmEffect>30){
					if(film_alphaTimeCount>10){
						film_alphaindex++;
						film_alphaTimeCount=0;
						if(film_alphaindex>film_Open_alphaArray.length-1){
							film_alphaindex=film_Open_alphaArray.length-1;
							colr_flim.setAlpha(film_Open_alphaArray[film_alphaindex]);
							isOpenFilmEffect=false;
							removeChild(colr_flim, true);
							loadDiamondAndLiziEffect();
							OpenFilmEffect=0;
							return ;
						}
					}
					colr_flim.setAlpha(film_Open_alphaArray[film_alphaindex]);
					film_alphaTimeCount++;
				}
				OpenFilmEffect++;
			}
			updateWudiMode();
		}
		/**
		 * Does two jobs. When the particle timer ends, it restores the player with updateMainAll,
		 * opens dialog 36, gives monster 231 5000 hp as both current and total, calls
		 * setStataes(4) on each other monster in list_monster, and sets isBeginFuhuo_effect.
		 * Separately, while isGameWudimode is set and dialogIndex is 36 or more, anger is kept
		 * full every frame.
		 */
		public void updateWudiMode(){
			if(qu_effect!=null){
				time_qu_effect.updateTimeRunning();
				if(time_qu_effect.isTimeOver()){
					removeChild(qu_effect, true);
					removeChild(spr_diamond, true);
					updateMainAll();
					setDialogSeen(true);
					setDialogShow(true);
					MonsterSprite _mos;
					dialogIndex=36;
					lab_dia.setText(str_dia[dialogIndex]);
					lab_dia.setVisible(true);
					updateDiaData();

					// Nulling qu_effect stops this branch from running again; the particle itself
					// was removed above.
					qu_effect=null;
					for (int i=0;i<list_monster.size();i++){
						_mos=list_monster.get(i);
						if(_mos.getId()==231){
							_mos.setMonsterHp(5000);
							_mos.setTotalHp(_mos.getHp());
						}else{
							_mos.setStataes(4);
						}
					}
					isBeginFuhuo_effect=true;
				}
			}
			if(isGameWudimode&&dialogIndex>=36){
				
				cur_anger_number=anger_Max;
				isCanAnger=true;
				
			}
		}
		public boolean isBlood;
		/**
		 * Clears the static tutorial flags and the levels and item counts that updateMainAll
		 * granted, so the next stage starts from zero values.
		 */
		public void reSetAllData(){
			isGameWudimode=false;
			isCanAngerCulate=false;
			isShowBloodFlash=false;
			isBlood=false;
			int i;
			for(i=0;i<arrow_level.length;i++){
				arrow_level[i]=0;
			}
			
			item1_number=0;
			item2_number=0;
			item1_atlas.setText(""+item1_number);
			item2_atlas.setText(""+item2_number);
			
			my_level=0;
		}
		@Override
		public void update_game(float dt){
			updateBeijiXing();
			updateFilmEffect();
			 if(!isDialog&&!isShowBeijixing&&!isShowFlimEffect){
				updateFuhuo_effect_4skill_one( skil_position);
				 
				 regameStateFromVeidio();
	
				super.update_game(dt);
				if(mw_item_tips!=null&& mw_item_tips.isVisible()){
					  mw_item_tips.tick(dt);
				  }
				if(mw_item_tips1!=null&& mw_item_tips1.isVisible()){
					  mw_item_tips1.tick(dt);
				  }
				// From step 7 on, angerMaxEffect is shown exactly while anger is full.
				if(step>=7){
					 
					 if(cur_anger_number==anger_Max){
							 angerMaxEffect.setVisible(true);
						 }else{
							 angerMaxEffect.setVisible(false);
						 }
				}
				 
				 // In either charge lesson, once a touch has started under forced control and
				 // spr_women reaches animation 5, the lesson ends: monsters move again, anger is
				 // emptied to 0 percent, and both hint sprites are removed and nulled.
				 if((dialogIndex==14&&step==8)||(dialogIndex==31&&step==21)){
					 if(isStartTouch&&spr_women.getCurrentAnimationIndex()==5){
						
						 isCanForceControl=false;
						isStartTouch=false;
						 
						cur_anger_number=0;
						progress_angry.setPercentage(cur_anger_number*100/anger_Max);
						if(spr_hand_big!=null){
							spr_hand_big.setVisible(false);
							removeChild(spr_hand_big,true);
							spr_hand_big=null;
						}
						if(spr_hand_big1!=null){
							spr_hand_big1.setVisible(false);
							removeChild(spr_hand_big1,true);
							spr_hand_big1=null;
						}
					 }
				 }else if(step==100&&isShowSkill1Item){
					Skill1ItemTimeCount++;
					if(Skill1ItemTimeCount>80){
						Skill1ItemTimeCount=0;
						isShowSkill1Item=false;
						if(spr_hand1!=null){
							spr_hand1.setVisible(false);
							removeChild(spr_hand1,true);
							spr_hand1=null;
						}
						spr_hand.setVisible(false);
						removeChild(spr_teach4, true);
						removeChild(spr_teach5, true);
						spr_teach4=null;
						spr_teach5=null;
					}
				}
				// isBlood flips on every frame, so the red frame and the progress bar alternate
				// each frame while isShowBloodFlash holds and no quake runs.
				if(isShowBloodFlash&&!isStartQuake){
					isBlood=!isBlood;
					if(isBlood){
						spr_bul_loadingkuang_redflash.setVisible(true);
						progress_bultime.setVisible(false);
					}else{
						spr_bul_loadingkuang_redflash.setVisible(false);
						progress_bultime.setVisible(true);
					}
					
				}
				
			}
		}
		@Override
		public void flush_monster(){
			BeforeMonsterSprite _before;
			 if(!isDialog&&!isShowBeijixing){
			
			 // The waves share one pattern: a BeforeMonsterSprite per pit, placed at that pit's x
			 // for the monster id and design y 730, with pit and id stored for the conversion
			 // below.
			 if(step==0){
				 isStartGameTimewrite=true;
				
				int [] kengid={1,2,3};
				for(int k=0;k<kengid.length;k++){
					_before=new BeforeMonsterSprite(getShuaGuaiRaw(211),0,new Texture2D[] { (Texture2D)Texture2D.makePNG(getShuaGuaiResid(211)).autoRelease() });
					Tools.setScaleSpriteNode(_before);
				
					int kengId=kengid[k];
					_before.setPosition(getMonsKengType(211)[kengId]*ddhActivity.screen_kx, 730*ddhActivity.screen_ky);
					monster_layer.addChild(_before);
					_before.autoRelease();
					_before.updateSpriteAction();
					
					_before.setPositionIndex(kengId);
					_before.setMonsterId(211);
					list_beforemonster.add(_before);
				}
				Sound.playMusicEffect(R.raw.flushmonster,MusicSetLayer.isPlayMusicEffect);
				// Step 1 waits for the markers to convert, then opens the dialog at index 0.
				step=1;
			}else if(step==3){
				
				int [] kengid={0,2,4,6};
				
				for(int k=0;k<kengid.length;k++){
					_before=new BeforeMonsterSprite(getShuaGuaiRaw(213),0,new Texture2D[] { (Texture2D)Texture2D.makePNG(getShuaGuaiResid(213)).autoRelease() });
					Tools.setScaleSpriteNode(_before);
					
					int kengId=kengid[k];
					_before.setPosition(getMonsKengType(213)[kengId]*ddhActivity.screen_kx, 730*ddhActivity.screen_ky);
					monster_layer.addChild(_before);
					_before.autoRelease();
					_before.updateSpriteAction();
					
					_before.setPositionIndex(kengId);
					_before.setMonsterId(213);
					list_beforemonster.add(_before);
				}
				Sound.playMusicEffect(R.raw.flushmonster,MusicSetLayer.isPlayMusicEffect);
				step=4;
				
			}else if(step==6){
				
				int [] kengid={0,3};
				
				for(int k=0;k<kengid.length;k++){
					_before=new BeforeMonsterSprite(getShuaGuaiRaw(221),0,new Texture2D[] { (Texture2D)Texture2D.makePNG(getShuaGuaiResid(221)).autoRelease() });
					Tools.setScaleSpriteNode(_before);
					
					int kengId=kengid[k];
					_before.setPosition(getMonsKengType(221)[kengId]*ddhActivity.screen_kx, 730*ddhActivity.screen_ky);
					_before.autoRelease();
					monster_layer.addChild(_before);
					_before.updateSpriteAction();
					
					_before.setPositionIndex(kengId);
					_before.setMonsterId(221);
					list_beforemonster.add(_before);
				}
				Sound.playMusicEffect(R.raw.flushmonster,MusicSetLayer.isPlayMusicEffect);
				step=7;
			}
			 else if(step==9){
				 int [] kengid={1,2,3};
					
					for(int k=0;k<kengid.length;k++){
						_before=new BeforeMonsterSprite(getShuaGuaiRaw(211),0,new Texture2D[] { (Texture2D)Texture2D.makePNG(getShuaGuaiResid(211)).autoRelease() });
						Tools.setScaleSpriteNode(_before);
						
						int kengId=kengid[k];
						_before.setPosition(getMonsKengType(211)[kengId]*ddhActivity.screen_kx, 730*ddhActivity.screen_ky);
						monster_layer.addChild(_before);
						_before.autoRelease();
						_before.updateSpriteAction();
						
						_before.setPositionIndex(kengId);
						_before.setMonsterId(211);
						list_beforemonster.add(_before);
					}
					Sound.playMusicEffect(R.raw.flushmonster,MusicSetLayer.isPlayMusicEffect);
					step=10;
			 }else if(step==12){
				 
				 // Step 12 reopens the dialog at the current index, 17 after dialog 16 is
				 // dismissed, and hides the hints added by loadHandAgt.
				 step=13;
				isHaveBanshou=false;
				 
				 setDialogSeen(true);
					setDialogShow(true);
					 ColorLayer xg1=ColorLayer.make(new WYColor4B(0,0,0,125));
					 xg1.autoRelease(true);
					   addChild(xg1,5,1);
					    lab_dia.setText(str_dia[dialogIndex]);
						lab_dia.setVisible(true);
						updateDiaData();
					spr_hand.setVisible(false);
					bshx.setVisible(false);
					bskuang.setVisible(false);
			 }
			 else if(step==14){
				
			    int [] kengid={3,4,5};
			    
				for(int k=0;k<kengid.length;k++){
					_before=new BeforeMonsterSprite(getShuaGuaiRaw(214),0,new Texture2D[] { (Texture2D)Texture2D.makePNG(getShuaGuaiResid(214)).autoRelease() });
					Tools.setScaleSpriteNode(_before);
					
					int kengId=kengid[k];
					_before.setPosition(getMonsKengType(214)[kengId]*ddhActivity.screen_kx, 730*ddhActivity.screen_ky);
					monster_layer.addChild(_before);
					_before.autoRelease();
					_before.updateSpriteAction();
					
					_before.setPositionIndex(kengId);
					_before.setMonsterId(214);
					list_beforemonster.add(_before);
				}
				Sound.playMusicEffect(R.raw.flushmonster,MusicSetLayer.isPlayMusicEffect);
				step=15;
			}else if(step==18){
				step=19;
				// Pits in this list are 1-based and reduced by one below; for example, k 1 is pit
				// 8 for monster 214, array index 7. The two addMubei calls use Const.bubei_positon
				// rows 0 and 3.
				int [] kengid={1,8,3,4,1,2,3,4,5,6,7,8};
				int [] guaiwuid={214,214,221,221,
							211,211,211,211,211,211,211,211
							};
				for(int k=0;k<kengid.length;k++){
					_before=new BeforeMonsterSprite(getShuaGuaiRaw(guaiwuid[k]),0,new Texture2D[] { (Texture2D)Texture2D.makePNG(getShuaGuaiResid(guaiwuid[k])).autoRelease() });
					Tools.setScaleSpriteNode(_before);
				
					int kengId=kengid[k]-1;
					_before.setPosition(getMonsKengType(guaiwuid[k])[kengId]*ddhActivity.screen_kx, 730*ddhActivity.screen_ky);
					monster_layer.addChild(_before);
					_before.autoRelease();
					_before.updateSpriteAction();
					
					_before.setPositionIndex(kengId);
					_before.setMonsterId(guaiwuid[k]);
					list_beforemonster.add(_before);
				}
				Sound.playMusicEffect(R.raw.flushmonster,MusicSetLayer.isPlayMusicEffect);
				addMubei(1,Const.bubei_positon[0][0],Const.bubei_positon[0][1],1,1);
				addMubei(1,Const.bubei_positon[3][0],Const.bubei_positon[3][1],2,2);
			}
			 else if(step==25){
					// Gives one item 3 and places nine markers with the d_chuxian art; their ids
					// still decide which monster class replaces them. wyTouchesBegan swallows
					// touches while step is 25 or 26.
					step=26;
					item3_number=1;
					item3_atlas.setText(""+item3_number);
					spr_item[2].setTexture((Texture2D)Texture2D.makePNG(item3_number>0?item_resid[2][1]:item_resid[2][0]).autoRelease());
					int [] kengid={1,8,3,4,1,2,3,4,5};
					int [] guaiwuid={214,214,221,221,
							211,211,211,211,211
							};
					for(int k=0;k<guaiwuid.length;k++){
						_before=new BeforeMonsterSprite(R.raw.d_chuxian,0,new Texture2D[] { (Texture2D)Texture2D.makePNG(R.drawable.d_chuxiann).autoRelease() });
						Tools.setScaleSpriteNode(_before);
						int kengId=kengid[k]-1;
						_before.setPosition(getMonsKengType(guaiwuid[k])[kengId]*ddhActivity.screen_kx, 730*ddhActivity.screen_ky);
						_before.autoRelease();
						_before.updateSpriteAction();
						_before.setPositionIndex(kengId);
						_before.setMonsterId(guaiwuid[k]);
						monster_layer.addChild(_before);
						list_beforemonster.add(_before);
					}
					
						Sound.playMusicEffect(R.raw.flushmonster,MusicSetLayer.isPlayMusicEffect);
					
					 
				}else if(step==100){
				// Each time time_flush_bf is over, a wave of 214 markers is placed. flush_bf_times
				// 0 to 3 gives waves of 2, 4, 6 and 8, and the fourth wave moves step to 101.
				int[] kengid=null;
				if(time_flush_bf!=null){
					time_flush_bf.updateTimeRunning();
					if(time_flush_bf.isTimeOver()){
					time_flush_bf.setClear();
					time_flush_bf.setTime(0);
					if(flush_bf_times==0){
						kengid=new int[]{4,5};
					}else if(flush_bf_times==1){
						kengid=new int[]{2,3,4,5};
					}
					else if(flush_bf_times==2){
						kengid=new int[]{1,2,3,4,5,6};
					}else if(flush_bf_times==3){
						kengid=new int[]{0,1,2,3,4,5,6,7};
						step=101;
						flush_bf_times=0;
					}
					for(int k=0;k<kengid.length;k++){
						_before=new BeforeMonsterSprite(getShuaGuaiRaw(214),0,new Texture2D[] { (Texture2D)Texture2D.makePNG(getShuaGuaiResid(214)).autoRelease() });
						Tools.setScaleSpriteNode(_before);
						
						int kengId=kengid[k];
						_before.setPosition(getMonsKengType(214)[kengId]*ddhActivity.screen_kx, 730*ddhActivity.screen_ky);
						monster_layer.addChild(_before);
						_before.autoRelease();
						_before.updateSpriteAction();
						
						_before.setPositionIndex(kengId);
						_before.setMonsterId(214);
						list_beforemonster.add(_before);
					}
					flush_bf_times++;
						Sound.playMusicEffect(R.raw.flushmonster,MusicSetLayer.isPlayMusicEffect);
					}
				}
				} 
			}
			 // Markers wait while a dialog or the tips are up, so the conversion and the step
			 // checks below pause with them.
			 if(isDialog||isShowBeijixing){
				 return ;
			 }
			 int actionid=0;
			int i;
			MonsterSprite _mos=null;
				for (i=0;i<list_beforemonster.size();i++){
					_before=list_beforemonster.get(i);
					// A marker that is ready to go is replaced by the class for its id: 235, 221,
					// 224 or 225, 232 and 231 have their own sprite classes, and any other id gets
					// the base MonsterSprite.
					if(_before.getIsCandelete()){
						
						if(_before.getMonsterId()==235){
							_mos=new SkillMonsterSprite();
						}else if(_before.getMonsterId()==221){
							_mos=new SkillTankMonsterSprite();
							((SkillTankMonsterSprite)_mos).getWudiEffect().autoRelease();
							// The 221 effect is added to this layer rather than to the monster and
							// starts hidden; updateMonsterMoving removes it when the tank dies.
							addChild(((SkillTankMonsterSprite)_mos).getWudiEffect(), 1);
							((SkillTankMonsterSprite)_mos).getWudiEffect().setVisible(false);
						}else if(_before.getMonsterId()==224||_before.getMonsterId()==225){
							_mos=new FatMonsterSprite();
						}else if(_before.getMonsterId()==232){
							_mos=new BOSS1MonsterSprite();
						}else if(_before.getMonsterId()==231){
							_mos=new BaoJunMonsterSprite();
						}else
							_mos=new MonsterSprite();
						
						_mos.setAnchorY(0);
						_mos.setMonsMW(getMonsRawId(_before.getMonsterId()),actionid, getMonsActionBitmap(_before.getMonsterId()));
						if(_before.getMonsterId()==211){
							_mos.setContentSize(_mos.getFrameWidht(),_mos.getFrameHeight());
						}
						else{
							_mos.setContentSize(_mos.getFrameWidht(),_mos.getFrameHeight());
						}
						Tools.setScaleSpriteNode(_mos);
						
						_mos.getMonsMW().setPosition(_mos.getFrameWidht()/2,0);
						if(_before.getMonsterId()==235){
							// Monsters stand centred on their pit x at design y 665, less 20
							// scaled by screen_kx; 235 is shifted another 40 to the left, and 231
							// uses BaoJunMonsterSprite.kengid_position[0] instead of a pit.
							_mos.setPosition(getMonsKengType(_before.getMonsterId())[_before.getPositionIndex()]*ddhActivity.screen_kx-_mos.getWidth()/2-40*ddhActivity.screen_kx,665*ddhActivity.screen_ky-20*ddhActivity.screen_kx );
						}else if(_before.getMonsterId()==231){
							_mos.setPosition(BaoJunMonsterSprite.kengid_position[0][0]*ddhActivity.screen_kx,BaoJunMonsterSprite.kengid_position[0][1]*ddhActivity.screen_ky);
							_mos.setBati(true);
						}
						else
							_mos.setPosition(getMonsKengType(_before.getMonsterId())[_before.getPositionIndex()]*ddhActivity.screen_kx-_mos.getWidth()/2,665*ddhActivity.screen_ky-20*ddhActivity.screen_kx );
						
						_mos.autoRelease();
						_mos.getMonsMW().autoRelease();
						_mos.addChild(_mos.getMonsMW());
						monster_layer.addChild(_mos,0);
						_mos.updateSpriteAction();
						_mos.getMos_sprBlood().autoRelease();
						_mos.getMonsProTimer().autoRelease();
						monster_layer.addChild(_mos.getMos_sprBlood(),1);
						monster_layer.addChild(_mos.getMonsProTimer(),1);
						
						_mos.setMonsId(_before.getMonsterId());
						
						_mos.initData();
						_mos.setShowId(monsShowId);
						monsShowId++;
						// Bosses 231 and 232 get fifty times their base hit points, and the total
						// is set to the new value.
						if(_before.getMonsterId()==231||_before.getMonsterId()==232){
							_mos.setMonsterHp(_mos.getHp()*50);
							_mos.setTotalHp(_mos.getHp());
						
						}else if(_before.getMonsterId()==233){
							_mos.setMonsterHp(_mos.getHp()*50);
							_mos.setTotalHp(_mos.getHp());
							((Boss2MonsterSprite)_mos).setHp1(_mos.getTotalHp()*40f/100f);
							((Boss2MonsterSprite)_mos).setHp2(_mos.getTotalHp()*70f/100f);
						}
						
							// The multiplier follows the step at conversion time, which the first
							// chain has already advanced. For a base of 100, step 1 or 10 gives
							// 20, step 7 gives 1000 at double speed, step 15 gives 500, and steps
							// 19 and 23 give 50.
							if(step==15){
								_mos.setMonsterHp(_mos.getHp()*5);
							}else if(step==19){
							
								_mos.setMonsterHp(_mos.getHp()/2f);
							
							}else if(step==23){
								
								_mos.setMonsterHp(_mos.getHp()/2f);
							
							}else if(step==7){
							
								_mos.setMonsterHp(_mos.getHp()*10f);
								_mos.setSpeed(_mos.getSpeed()*2f);
							}
							else if(step==10||step==1){
							
								_mos.setMonsterHp(_mos.getHp()/5f);
								
							}
						// 225 starts in state 1 and action 1 with setBati(true).
						if(_mos.getId()==225){
							_mos.setStataes(1);
							_mos.setAction(1);
							_mos.setBati(true);
						}
						list_monster.add(_mos);
						monster_layer.removeChild(_before, true);
						list_beforemonster.remove(i);
					}
					
				}
				updateSortMonsterOrder();
				// From here on, each branch is the end condition of one step; each overlay it adds
				// with tag 1 is the one dialogdoing later removes.
				if(step==1){
					if(list_beforemonster.size()==0)
					{
							setDialogSeen(true);
							setDialogShow(true);
							 ColorLayer xg1=ColorLayer.make(new WYColor4B(0,0,0,125));
							 xg1.autoRelease(true);
							   addChild(xg1,5,1);
							   step=2;
							   lab_dia.setText(str_dia[dialogIndex]);
								lab_dia.setVisible(true);
							
						}
				}else if(step==2){
					if(list_monster.size()==0){
						step=3;
					}
					
				}
				else if(step==4){
					if(list_beforemonster.size()==0)
					{
						
							setDialogSeen(true);
							setDialogShow(true);
							 ColorLayer xg1=ColorLayer.make(new WYColor4B(0,0,0,125));
							 xg1.autoRelease(true);
							   addChild(xg1,5,1);
							   step=5;
							   dialogIndex=5;
							   lab_dia.setText(str_dia[dialogIndex]);
								lab_dia.setVisible(true);
							    updateDiaData();
						
						}
				}
				else if(step==5){
					if(list_monster.size()==0){
						step=6;
					}
					
				}
				else if(step==7){
					// Step 7 waits until the wave has converted and the first monster in
					// list_monster is at or below two thirds of the window height. It then pauses
					// for dialog 9 and sets every monster to 150 hp.
					WYSize wysize=Director.getInstance().getWindowSize();
					if(list_beforemonster.size()==0&&list_monster.get(0).getPositionY()<=wysize.height*2f/3f){
						setDialogSeen(true);
						setDialogShow(true);
						 ColorLayer xg1=ColorLayer.make(new WYColor4B(0,0,0,125));
						 xg1.autoRelease(true);
						   addChild(xg1,5,1);
						   step=8;
						   dialogIndex=9;
						   lab_dia.setText(str_dia[dialogIndex]);
							lab_dia.setVisible(true);
							updateDiaData();
							MonsterSprite mons;
							for(i=0;i<list_monster.size();i++){
								mons=list_monster.get(i);
								mons.setMonsterHp(150);
							}
					
					}
					
				}else if(step==8){
					if(list_monster.size()==0){
						step=9;
					}
					
				}
				else if(step==10){
					if(list_beforemonster.size()==0){
						setDialogSeen(true);
						setDialogShow(true);
						 ColorLayer xg1=ColorLayer.make(new WYColor4B(0,0,0,125));
						 xg1.autoRelease(true);
						   addChild(xg1,5,1);
						step=11;
						dialogIndex=15;
						 lab_dia.setText(str_dia[dialogIndex]);
							lab_dia.setVisible(true);
						
							updateDiaData();
					}
					
				}
				else if(step==11){
					// Step 11 has no condition: once dialog 15 is dismissed, it reopens the dialog
					// at 16 and adds the hand hint from loadHandAgt.
					setDialogSeen(true);
					setDialogShow(true);
					 ColorLayer xg=ColorLayer.make(new WYColor4B(0,0,0,125));
					 xg.autoRelease(true);
					   addChild(xg,5,1);
					   dialogIndex=16;
					    lab_dia.setText(str_dia[dialogIndex]);
						lab_dia.setVisible(true);
					
						updateDiaData();
						loadHandAgt();
						step=12;
				}
				else if(step==15){
					if(list_beforemonster.size()==0)
						{
						
							setDialogSeen(true);
							setDialogShow(true);
							 ColorLayer xg=ColorLayer.make(new WYColor4B(0,0,0,125));
							 xg.autoRelease(true);
							   addChild(xg,5,1);
							   step=16;
							   dialogIndex=22;
							    lab_dia.setText(str_dia[dialogIndex]);
								lab_dia.setVisible(true);
								updateDiaData();
							
							}
				}
				else if(step==16){
					// Once the first monster is at or below design y 610, the item lesson starts,
					// guarded by isCanForceControl so it runs once. The item 1 controls and
					// monster_layer are raised to z 5 above the overlay, and each item is set to
					// one.
					if(list_beforemonster.size()==0&&list_monster.get(0).getPositionY()<=610*ddhActivity.screen_ky){
						
					    if(!isCanForceControl)
					    {
						addItmeTeachUseHand();
						isCanForceControl=true;
					    ColorLayer xg=ColorLayer.make(new WYColor4B(0,0,0,125));
						xg.autoRelease(true);
						   addChild(xg,5,1);
						   
						 
							    reorderChild(item_bt[0], 5);
								reorderChild(spr_item[0], 5);
								reorderChild(cho1, 5);
								reorderChild(item1_atlas, 5);
								reorderChild(monster_layer, 5);
								 item1_number=1;
								 item2_number=1;
								 item1_atlas.setText(""+item1_number);
								 item2_atlas.setText(""+item2_number);
								 
								 for (i=0;i<2;i++){
										if(i==0){
											spr_item[i].setTexture((Texture2D)Texture2D.makePNG(item1_number>0?item_resid[0][1]:item_resid[0][0]).autoRelease());
										}
										else if(i==1){
											spr_item[i].setTexture((Texture2D)Texture2D.makePNG(item2_number>0?item_resid[1][1]:item_resid[1][0]).autoRelease());
										}
									}
					    }
						}
				}
				else if(step==17){
					// After the lesson wave is cleared, both items are refilled to 99 and step 100
					// starts the timed waves with the item guides shown.
					if(list_monster.size()==0){
						step=100;
						item1_number=99;
						item2_number=99;
						item1_atlas.setText(""+item1_number);
						item2_atlas.setText(""+item2_number);
						mw_item_tips.setVisible(true);
						mw_item_tips1.setVisible(true);
						addItmeTeachUseHand();
						isShowSkill1Item=true;
					}
					
				}
				else if(step==101){
					// Step 101 waits for every marker and monster to be gone, then opens dialog 26
					// and removes the item guides and stock.
					if(list_beforemonster.size()==0&&list_monster.size()==0){
						
						step=18;
						
						setDialogSeen(true);
						setDialogShow(true);
						 ColorLayer xg=ColorLayer.make(new WYColor4B(0,0,0,125));
						 xg.autoRelease();
						   addChild(xg,5,1);
						   dialogIndex=26;
						    lab_dia.setText(str_dia[dialogIndex]);
							lab_dia.setVisible(true);
							updateDiaData();
							spr_hand.setVisible(false);
					
							if(spr_teach4!=null)
							
							removeChild(spr_teach4, true);
							if(spr_teach5!=null)
							
							removeChild(spr_teach5, true);
							
							mw_item_tips.setVisible(false);
							mw_item_tips1.setVisible(false);
							item1_number=0;
							item2_number=0;
							item1_atlas.setText(""+item1_number);
							 item2_atlas.setText(""+item2_number);
							 
					}
				}
				else if(step==19){
					// Step 19 also needs every mubei from the step 18 wave to be gone before
					// dialog 28 opens.
					if(list_beforemonster.size()==0&&list_mubei.size()==0){
						step=20;
						setDialogSeen(true);
						setDialogShow(true);
						 ColorLayer xg=ColorLayer.make(new WYColor4B(0,0,0,125));
						 xg.autoRelease();
						   addChild(xg,5,1);
						   dialogIndex=28;
						    lab_dia.setText(str_dia[dialogIndex]);
							lab_dia.setVisible(true);
							updateDiaData();
							
					}
				}
				else if(step==21){
					
					// Clearing the second charge-lesson wave sets cur_hp to 25, brings in the boss
					// and turns isGameWudimode off.
					if(list_monster.size()==0){
						step=22;
						cur_hp=25;
						loadBossDialog();
						isGameWudimode=false;
					}
					
				}else if(step==22){
					// Once the boss marker has converted and no dialog is open, the quake starts
					// and bossStandTimeCount counts frames; past 50 it opens dialog 31 and goes
					// back to -1.
					if(list_beforemonster.size()==0&&!isDialog&&bossStandTimeCount==-1){
						setInitQuake();
						bossStandTimeCount=0;
						
					}
					if(bossStandTimeCount>50&&!isDialog){
						  setDialogSeen(true);
							setDialogShow(true);
							 ColorLayer xg1=ColorLayer.make(new WYColor4B(0,0,0,125));
							 xg1.autoRelease();
							   addChild(xg1,5,1);
							   dialogIndex=31;
							    lab_dia.setText(str_dia[dialogIndex]);
								lab_dia.setVisible(true);
							
								updateDiaData();
								bossStandTimeCount=-1;
					}
					if(bossStandTimeCount>=0)
						bossStandTimeCount++;
					if(bossStandTimeCount>1000){
						bossStandTimeCount=0;
					}
				}else if(step==23){
					// Step 23 ends only when monsters, mubei, list_beforemonster_bilei markers and
					// item skills are all gone.
					if(list_monster.size()==0&&list_mubei.size()==0&&list_beforemonster_bilei.size()==0&&list_itemSkill.size()==0){
						setDialogSeen(true);
						setDialogShow(true);
						 ColorLayer xg=ColorLayer.make(new WYColor4B(0,0,0,125));
						 xg.autoRelease();
						   addChild(xg,5,1);
						   dialogIndex=40;
						    lab_dia.setText(str_dia[dialogIndex]);
							lab_dia.setVisible(true);
							updateDiaData();
							step=24;
					}
				}
				
				else if(step==26){
					// Step 26 waits for the step 25 markers, mubei and list_beforemonster_bilei to
					// clear before dialog 43 opens again.
					if(list_beforemonster.size()==0&&list_mubei.size()==0&&list_beforemonster_bilei.size()==0){
						step=27;
						setDialogSeen(true);
						setDialogShow(true);
						 ColorLayer xg=ColorLayer.make(new WYColor4B(0,0,0,125));
						 xg.autoRelease();
						   addChild(xg,5,1);
						   dialogIndex=43;
						    lab_dia.setText(str_dia[dialogIndex]);
							lab_dia.setVisible(true);
							updateDiaData();
					}
				}
				
				else if(step==27){
					// Step 27 waits for every monster and every entry of list_GWboo to be gone
					// before the closing dialog 47.
					if(list_monster.size()==0&&list_GWboo.size()==0){
						step=28;
						setDialogSeen(true);
						setDialogShow(true);
						 ColorLayer xg=ColorLayer.make(new WYColor4B(0,0,0,125));
						 xg.autoRelease();
						   addChild(xg,5,1);
						   dialogIndex=47;
						    lab_dia.setText(str_dia[dialogIndex]);
							lab_dia.setVisible(true);
						
							updateDiaData();
					}
					
				}
				
			
				// The hint toggles at counts 6, 14, up to 94, and the counter wraps after 100, so
				// toggles are 8 frames apart except for 13 frames across the wrap.
				if(spr_control_ui!=null){
						
						
						if(showFlashTimeCount%8==6){
							isShowFlash=!isShowFlash;
							
						}
						if(isShowFlash){
							spr_control_ui.setAlpha(255);
						}else{
							spr_control_ui.setAlpha(0);
						}
						showFlashTimeCount++;
						if(showFlashTimeCount>100){
							showFlashTimeCount=0;
						}
						
					
					}
			
		}
		/**
		 * Places one marker for monster 231 at BaoJunMonsterSprite.kengid_position[0], shifted 45
		 * design pixels right, and switches the background music to the bosscome track; the kengid
		 * branch only serves other ids.
		 */
		public void loadBossDialog(){
			int [] monsid={231};
			int [] kengid={4};
			for(int k=0;k<monsid.length;k++){
				BeforeMonsterSprite	_before=new BeforeMonsterSprite(getShuaGuaiRaw(monsid[k]),0,new Texture2D[] { (Texture2D)Texture2D.makePNG(getShuaGuaiResid(monsid[k])).autoRelease() });
						Tools.setScaleSpriteNode(_before);
					
						if(monsid[k]==231){
							_before.setPosition(BaoJunMonsterSprite.kengid_position[0][0]*ddhActivity.screen_kx+45*ddhActivity.screen_kx,BaoJunMonsterSprite.kengid_position[0][1]*ddhActivity.screen_ky);
						}else{
							_before.setPosition(getMonsKengType(monsid[k])[kengid[k]]*ddhActivity.screen_kx, 730*ddhActivity.screen_ky);
						}
						monster_layer.addChild(_before);
						_before.autoRelease();
						_before.updateSpriteAction();
						
						_before.setPositionIndex(kengid[k]);
						_before.setMonsterId(monsid[k]);
						list_beforemonster.add(_before);
					}
					
					Sound.playMusicEffect(R.raw.flushmonster,MusicSetLayer.isPlayMusicEffect);
					Sound.stopMusicBg();
					Sound.playMusicBg(R.raw.bosscome,MusicSetLayer.isPlayMusicbg);
			
		}
		
		@Override
		public void maincontrol0(){
			if(step>=8&&!isDialog&&!(isCanForceControl&&dialogIndex==46)){
				super.maincontrol0();
				if(spr_control_ui!=null){
					removeChild(getChild(1),true);
					removeChild(spr_control_ui,true);
					spr_control_ui=null;
					setDialogSeen(true);
					setDialogShow(true);
					ColorLayer xg=ColorLayer.make(new WYColor4B(0,0,0,125));
					xg.autoRelease();
					addChild(xg,5,1);
					dialogIndex=53;
					lab_dia.setText(str_dia[dialogIndex]);
					lab_dia.setVisible(true);
					updateDiaData();
				}
			}
		}
		@Override
		public void maincontrol1(){
			if(dialogIndex>=7&&!isDialog&&!(isCanForceControl&&dialogIndex==46)
					&&!(step==8&&(dialogIndex==52||dialogIndex==14))){
				super.maincontrol1();
				if(spr_control_ui!=null){
					removeChild(getChild(1),true);
					removeChild(spr_control_ui,true);
					spr_control_ui=null;
					setDialogSeen(true);
					setDialogShow(true);
					ColorLayer xg=ColorLayer.make(new WYColor4B(0,0,0,125));
					xg.autoRelease();
					addChild(xg,5,1);
					dialogIndex=7;
					lab_dia.setText(str_dia[dialogIndex]);
					lab_dia.setVisible(true);
					hx1.setVisible(false);
					hxzi.setVisible(false);
					updateDiaData();
				}
			}
		}
		@Override
		public void maincontrol2(){
			if(dialogIndex>=29&&!isDialog&&!(isCanForceControl&&dialogIndex==46)
					&&!(step==8&&(dialogIndex==52||dialogIndex==14))){
				super.maincontrol2();
				if(spr_control_ui!=null){
					removeChild(getChild(1),true);
					removeChild(spr_control_ui,true);
					if(cur_anger_number!=anger_Max){
						cur_anger_number=anger_Max;
					}
					setDialogSeen(true);
					setDialogShow(true);
					ColorLayer xg=ColorLayer.make(new WYColor4B(0,0,0,125));
					xg.autoRelease();
					addChild(xg,5,1);
					dialogIndex=30;
					lab_dia.setText(str_dia[dialogIndex]);
					lab_dia.setVisible(true);
					updateDiaData();
				}
			}
		}
		
		/**
		 * Adds the two charge-lesson hints at design points (240, 400) and (240, 310); update_game
		 * removes them and nulls the fields when the lesson ends.
		 */
		public void loadFireBigBullet(){
			spr_hand_big=Sprite.make(R.drawable.dx_tishi1);
			Tools.setScaleNode(spr_hand_big);
			Tools.setScaleNodePosition(spr_hand_big, 240, 400);
			spr_hand_big.autoRelease();
			addChild(spr_hand_big,6);
			
			spr_hand_big1=Sprite.make(R.drawable.dx_changanxn);
			Tools.setScaleNode(spr_hand_big1);
			Tools.setScaleNodePosition(spr_hand_big1, 240, 310);
			spr_hand_big1.autoRelease();
			addChild(spr_hand_big1,6);
		}
		/**
		 * Places the item hint frame and arrow near handx and handy, both recorded in
		 * updateMonsterMoving; flush_monster hides both at step 12.
		 */
		public void loadHandAgt(){
			spr_hand.setVisible(false);
			spr_hand.setPosition(handx, handy);
			
			bskuang=Sprite.make(R.drawable.dx_tishi1);
			Tools.setScaleNode(bskuang);
			bskuang.setPosition(handx-15*ddhActivity.screen_kx, handy-15*ddhActivity.screen_ky);
			bskuang.autoRelease();
			addChild(bskuang,6);
			bskuang.setVisible(true);
			
			bshx=Sprite.make(R.drawable.dx_huangzs);
			Tools.setScaleNode(bshx);
			bshx.setPosition(handx+35*ddhActivity.screen_kx, handy-115*ddhActivity.screen_ky);
			bshx.autoRelease();
			addChild(bshx,6);
			bshx.setVisible(true);
			
		}
		
		public void adddianjigongji(){
			
			 djgj=Sprite.make(R.drawable.dx_tishi1);
			Tools.setScaleNode(djgj);
			Tools.setScaleNodePosition(djgj, 240, 400);
			djgj.autoRelease();
			addChild(djgj,6);
			
			djgj.setVisible(true);
			
			 djgjzi=Sprite.make(R.drawable.dx_dianjigj);
			Tools.setScaleNode(djgjzi);
			Tools.setScaleNodePosition(djgjzi, 240, 475);
			djgjzi.autoRelease();
			addChild(djgjzi,6);
			
			djgjzi.setVisible(true);
			
			
		}
		
		/**
		 * Raises the item 3 controls to z 5 above the overlay and adds the frame and caption
		 * beside that slot; wyTouchesBegan puts the controls back at z 3 when the item is used.
		 */
		public void addXingjiHand(){
			spr_hand.setVisible(false);
		
			
			Tools.setScaleNodePosition(spr_hand, 330, 100);
			
			reorderChild(item_bt[2], 5);
			reorderChild(spr_item[2], 5);
			reorderChild(item3_atlas, 5);
			reorderChild(cho3, 5);
			
			dbkuang=Sprite.make(R.drawable.dx_tishi1);
			Tools.setScaleNode(dbkuang);
			Tools.setScaleNodePosition(dbkuang, 43, 485);
			dbkuang.autoRelease();
			addChild(dbkuang,6);
			
			dbkuang.setVisible(true);
			
			dbzi=Sprite.make(R.drawable.dx_dianjisy);
			Tools.setScaleNode(dbzi);
			Tools.setScaleNodePosition(dbzi, 165, 485);
			dbzi.autoRelease();
			addChild(dbzi,6);
			
			dbzi.setVisible(true);
		}
		
		
		/**
		 * Adds the drag-lesson hints over the item 1 slot. While spr_hand1 is non-null,
		 * wyTouchesBegan swallows touches that reach its last branch instead of passing them on.
		 */
		public void addItmeTeachUseHand(){
			spr_hand.setVisible(false);
			
			Tools.setScaleNodePosition(spr_hand, 60, 100);
			
			spr_teach4=Sprite.make(R.drawable.dx_hx);
			Tools.setScaleNode(spr_teach4);
			Tools.setScaleNodePosition(spr_teach4, 240, 180);
			spr_teach4.autoRelease();
			addChild(spr_teach4,6);
			
			spr_teach5=Sprite.make(R.drawable.dx_huangys);
			Tools.setScaleNode(spr_teach5);
			Tools.setScaleNodePosition(spr_teach5, 140, 230);
			spr_teach5.autoRelease();
			addChild(spr_teach5,6);
			
			spr_hand1=Sprite.make(R.drawable.dx_tishi1);
			Tools.setScaleNode(spr_hand1);
			spr_hand1.setVisible(true);
			
			Tools.setScaleNodePosition(spr_hand1, 42, 295);
			addChild(spr_hand1,6);
		}
	
		/**
		 * spr_hand is nulled once item 3 is used, hence the check.
		 */
		public void updateHand(float dt){
			if(spr_hand!=null)
				spr_hand.tick(dt);
		}
		@Override
		public void updateMonsterMoving(){
			if(spr_control_ui==null){
			int i;
			MonsterSprite ms;
				for(i=0;i<list_monster.size();i++){
					ms=list_monster.get(i);
					if(!isCanForceControl){
						ms.move();
					}
					ms.updateShowBlood();
					ms.updateCannotMove();
					
					if(ms.getId()==231){
						
						BaoJunMonsterSprite bj_ms=(BaoJunMonsterSprite)ms;
						if(bj_ms.getIsCanflushMons()){
							bj_ms.setCanFlushMons(false);
							int [] kengIdArray=null;
							BeforeMonsterSprite _before;
							int monsterId=0;
							
							// Flush numbers 4 to 1 use the 1-based pits {1,2,3,4}, {1,2,3}, {2,3}
							// and {3}. Position 3 summons 212 and position 1 summons 225. Other
							// positions summon nothing and place a mubei instead. For example,
							// flush number 3 at position 3 gives three 212 markers at pits 0, 1
							// and 2.
							int flushNmber=bj_ms.getFlush_number();
							if(flushNmber==4){
								
								kengIdArray=new int[]{1,2,3,4};
							}else if(flushNmber==3){
								kengIdArray=new int[]{1,2,3};
							
							}else if(flushNmber==2){
								kengIdArray=new int[]{2,3};
							}else if(flushNmber==1){
								
								kengIdArray=new int[]{3};
							}
							// Positions 0, 2 and 4 place a mubei from Const.bubei_positon rows 1,
							// 3 and 2 and set flushNmber to 0, so the loop below adds no markers.
							if(bj_ms.getCur_positonid()==3){
								monsterId=212;
								
							}
							else if(bj_ms.getCur_positonid()==1){
								monsterId=225;
								
							}else {
								flushNmber=0;
								int positonx,positony;
								if(bj_ms.getCur_positonid()==0){
									positonx=Const.bubei_positon[1][0];
									positony=Const.bubei_positon[1][1];
									addMubei(1,positonx,positony,2,1);
									
								
								}else if(bj_ms.getCur_positonid()==2){
									positonx=Const.bubei_positon[3][0];
									positony=Const.bubei_positon[3][1];
									addMubei(1,positonx,positony,3,3);
									
								}
								else if(bj_ms.getCur_positonid()==4){
									positonx=Const.bubei_positon[2][0];
									positony=Const.bubei_positon[2][1];
									addMubei(0,positonx,positony,1,2);
								
								}
								
							}
							
							for(int k=0;k<flushNmber;k++){
								int kengId=kengIdArray[k]-1;
								_before=new BeforeMonsterSprite(getShuaGuaiRaw(monsterId),0,new Texture2D[] { (Texture2D)Texture2D.makePNG(getShuaGuaiResid(monsterId)).autoRelease() });
								Tools.setScaleSpriteNode(_before);
							
								_before.setPosition(getMonsKengType(monsterId)[kengId]*ddhActivity.screen_kx, 730*ddhActivity.screen_ky);
								_before.autoRelease();
								monster_layer.addChild(_before,0);
								_before.updateSpriteAction();
								
								_before.setPositionIndex(kengId);
								_before.setMonsterId(monsterId);
								list_beforemonster.add(_before);
							}
							
							bj_ms.changeNextKengId();
						}else if(bj_ms.getIsCanDropFireBall()){
							bj_ms.setCanDropFireBall(false);
							addBaojunBullet(bj_ms,0,10);
							bj_ms.changeNextKengId();
						}
					}
					
					if(ms.getIsCandelet()){
						// Example: if the two step 5 drops happened, dropnumber is 2 when
						// isCanHaveItem turns on, so the next two deaths drop item 3, the third
						// drops item 5 and records handx and handy, the fourth drops item 3, and
						// later deaths drop nothing.
						if(step==5&&dropnumber<2){
							addItem(ms, 3);
							dropnumber++;
						}
						if(isCanHaveItem){
							
							if(dropnumber==4){
								
								addItem(ms, 5);
								dropnumber++;
								handx=ms.getPositionX()+10*ddhActivity.screen_kx;
								handy=ms.getPositionY()+20*ddhActivity.screen_ky;
								
							}
							else {
								if(dropnumber<6){
									addItem(ms, 3);
								}
								dropnumber++;
							}
						}
						
						// updateMonsDeath runs first; then the blood bar, timer and 221 effect are
						// removed, and the monster is released and taken off both monster_layer
						// and the list.
						updateMonsDeath(ms);
						 monster_layer.removeChild(ms.getMos_sprBlood(), true);
						 monster_layer.removeChild(ms.getMonsProTimer(), true);
						 if(ms.getId()==221){
							 ((SkillTankMonsterSprite)ms).getWudiEffect().autoRelease();
							 removeChild(((SkillTankMonsterSprite)ms).getWudiEffect(), true);
							}
						ms.releasse();
						
						monster_layer.removeChild(ms, true);
						list_monster.remove(i);
						
					}
				}
			}
		}
		/**
		 * Sets the texture, then slides both sprites from x 0 to design x 240 at y 400 over 0.3
		 * with a sound; both are set hidden first.
		 */
		public void move1(int resid){
			MoveTo moveto=(MoveTo)MoveTo.make(0.3f, 0,400*ddhActivity.screen_ky,240*ddhActivity.screen_kx,400*ddhActivity.screen_ky).autoRelease();
			MoveTo moveto1=(MoveTo)MoveTo.make(0.3f, 0,400*ddhActivity.screen_ky,240*ddhActivity.screen_kx,400*ddhActivity.screen_ky).autoRelease();
			
				spr_move.setTexture((Texture2D)Texture2D.makePNG(resid).autoRelease());
			spr_move_kuang.setVisible(false);
			spr_move.setVisible(false);
				spr_move_kuang.runAction(moveto);
				spr_move.runAction(moveto1);
				Sound.playMusicEffect(R.raw.tankuang,MusicSetLayer.isPlayMusicEffect);
		}  
		/**
		 * Slides both sprites from their current x to design x 720 at y 400 over 0.3.
		 */
		public void move2(){
			
				 float positionx=spr_move_kuang.getPositionX();
				 float positionx1=spr_move.getPositionX();
				 MoveTo moveto=(MoveTo)MoveTo.make(0.3f, positionx,400*ddhActivity.screen_ky,720*ddhActivity.screen_kx,400*ddhActivity.screen_ky).autoRelease();
					
					MoveTo moveto1=(MoveTo)MoveTo.make(0.3f, positionx1,400*ddhActivity.screen_ky,720*ddhActivity.screen_kx,400*ddhActivity.screen_ky).autoRelease();
					spr_move_kuang.runAction(moveto);
					spr_move.runAction(moveto1);
					Sound.playMusicEffect(R.raw.tankuang,MusicSetLayer.isPlayMusicEffect);	
					
			
		}
		/**
		 * Adds the blinking switch hint, a darker overlay at alpha 180 tagged 1, and the hx1
		 * pointer and hxzi caption; update_game blinks spr_control_ui.
		 */
		public void addUserControlFlash(){
			 spr_control_ui=Sprite.make(R.drawable.dx_tishi1);
				Tools.setScaleNode(spr_control_ui);
				Tools.setScaleNodePosition(spr_control_ui,341, 740);
				spr_control_ui.autoRelease();
				addChild(spr_control_ui,6);
			
				 ColorLayer colr=ColorLayer.make(new WYColor4B(0,0,0,180));
					colr.autoRelease();
					addChild(colr,5,1);
					
					
						hx1=Sprite.make(R.drawable.dx_huangyx);
						Tools.setScaleNode(hx1);
						Tools.setScaleNodePosition(hx1,286, 618);
						hx1.autoRelease();
						addChild(hx1,6);
						
						hx1.setVisible(true);
					
						hxzi=Sprite.make(R.drawable.dx_dianjihr);
						Tools.setScaleNode(hxzi);
						Tools.setScaleNodePosition(hxzi,246, 486);
						hxzi.autoRelease();
						addChild(hxzi,6);
						hxzi.setVisible(true);
			
			
		}
		@Override
		public  boolean wyTouchesBegan(MotionEvent event){
			WYPoint loc=Director.getInstance().convertToGL(event.getX(),event.getY());
			dialogdoing();
			
			// Touches are swallowed while the switch hint, a dialog or the tips are up, and during
			// steps 25 and 26.
			if(spr_control_ui!=null||isDialog||isShowBeijixing||step==25||step==26){
				return true;
			}
			else if(item_control_wyrect[0].containsPoint(loc)&&item1_number>0&&!isGamePause&&!isGameEnd){
				if(isCanForceControl&&dialogIndex==46){
					return true;
				}
				spr_moveitem_bg.setTexture((Texture2D)Texture2D.makePNG(R.drawable.xz_huo).autoRelease());
				
			   spr_moveitem_bg.setVisible(true);
			   Tools.setScaleNodePosition(spr_moveitem_bg, 54, 64);
			   Sprite spr=Sprite.make(R.drawable.d_dlwp1);
			    Tools.setScaleNode(spr);
			    spr.setScale(1.1f);
			    spr.setAlpha(125);
			    spr.autoRelease();
		       addChild(spr,3,node_tag_canMove);
		       return true;
			}
		     
			else if(item_control_wyrect[2].containsPoint(loc)&&item3_number>0){
				// Item 3 is used on touch, with no drag: it ends the dialog 46 lesson, returns the
				// controls to z 3, hides the guides and calls addSuperSkill(5).
				item3_number--;
				item3_atlas.setText(""+item3_number);
				spr_item[2].setTexture((Texture2D)Texture2D.makePNG(item3_number>0?item_resid[2][1]:item_resid[2][0]).autoRelease());
				removeChild(getChild(1),true);
				if(spr_hand!=null){
					spr_hand.setVisible(false);
					removeChild(spr_hand,true);
					spr_hand=null;
				
				}
				
				isCanForceControl=false;
				reorderChild(item_bt[2], 3);
				reorderChild(spr_item[2], 3);
				reorderChild(item3_atlas, 3);
				reorderChild(cho3, 3);
				

				spr_wudi_special.setVisible(false);
				mw_item_tips.setVisible(false);
				mw_item_tips1.setVisible(false);
				dbkuang.setVisible(false);
				dbzi.setVisible(false);
				addSuperSkill(5);
				return true;

			}
			else {
				// Under forced control, a touch in a charge lesson marks isStartTouch for
				// update_game, and in the dialog 46 lesson any other touch is ignored.
				if(isCanForceControl){
					if(dialogIndex==14||dialogIndex==31)
					{
						isStartTouch=true;
						return true;
					}
					else if(dialogIndex==46){
						return true;
					}
				}
				if(spr_hand1!=null){
					return true;
				}
			}
			
		
			return super.wyTouchesBegan(event);
			
		}
		@Override
		public  void onPageChanged(int pageControlPointer, int index){
			super.onPageChanged(pageControlPointer, index);
		}
		@Override
		public  boolean wyTouchesMoved(MotionEvent event){
			// Moves reach the base class only from dialogIndex 14 on, outside dialogs, tips and
			// the dialog 46 lesson; otherwise they are consumed.
			if(!isDialog&&dialogIndex>=14&&!isShowBeijixing&&!(isCanForceControl&&dialogIndex==46)){
				return super.wyTouchesMoved(event);
			}else 	
			
			return true;
			
		}
		/**
		 * True when spr_moveitem_bg lies strictly inside the scaled box x 200 to 300, y 555 to
		 * 666; with both scale factors at 1, a drop at (250, 600) passes and one at (150, 600)
		 * fails.
		 */
		public boolean isCanRelease(){
			return spr_moveitem_bg.getPositionY()>555*ddhActivity.screen_ky&&spr_moveitem_bg.getPositionY()<666*ddhActivity.screen_ky&&spr_moveitem_bg.getPositionX()>200*ddhActivity.screen_kx&&spr_moveitem_bg.getPositionX()<300*ddhActivity.screen_kx;
		}
		@Override
		public  boolean wyTouchesEnded(MotionEvent event){
			WYPoint loc=Director.getInstance().convertToGL(event.getX(),event.getY());
			
			
			if(isDialog||isShowBeijixing)
				return true;
			if(step==100||step==101){
				return super.wyTouchesEnded(event);
			}
			if(getChild(node_tag_canMove)!=null&&dialogIndex==25){
					if(isCanRelease())
					{
						
						removeChild(getChild(node_tag_canMove), true);
						spr_moveitem_bg.setVisible(false);
						if(Ui_control_wyrect[1].containsPoint(loc)&&item1_number>0){
							item1_number--;
							item1_atlas.setText(""+item1_number);
							addItemSkill1(spr_moveitem_bg.getPositionX()+20,spr_moveitem_bg.getPositionY()+20);
							
							if(spr_hand1!=null){
								removeChild(spr_hand1,true);
								spr_hand1=null;
							}
							spr_hand.setVisible(false);
							removeChild(spr_teach4, true);
							 removeChild(spr_teach5, true);
							 spr_teach4=null;
							 spr_teach5=null;
							 isCanForceControl=false;
							 removeChild(getChild(1),true);
							 reorderChild(item_bt[0], 3);
								reorderChild(item1_atlas, 3);
								reorderChild(cho1, 3);
								reorderChild(spr_item[0], 3);
								reorderChild(monster_layer, 0);
							step=17;
						}
					}else{
						removeChild(getChild(node_tag_canMove), true);
						spr_moveitem_bg.setVisible(false);
					}
					
			}else{
				return super.wyTouchesEnded(event);
			}
		    
			return true;
		}
		
		
		@Override
		public void releasGameRes(){
			
			super.releasGameRes();
			
		}
		  @Override
		  public void loadGameRes(){
				// Preloads each teach_resid texture after the inherited resources.
				super.loadGameRes();
				int i;
				Texture2D texture;
				for(i=0;i<teach_resid.length;i++){
					texture=(Texture2D)Texture2D.makePNG(teach_resid[i]).autoRelease();
					texture.loadTexture();
				}
				
			}
		/**
		 * Maps a dialog index to a portrait. Cases that only break keep the default dx_ren3_1, and
		 * any index not listed returns -1, which updateDiaData turns into a hidden portrait. For
		 * example, 5 gives dx_ren1_2, 40 gives dx_ren1_1 and 2 gives -1.
		 */
		public int getHeadResid(int dialogIndex){
			int  rt=R.drawable.dx_ren3_1;
			switch (dialogIndex) {
			case 1:
			case 29:
			case 44:
				rt=R.drawable.dx_ren3_2;
				break;
			case 0:
			case 5:
			case 53:
				rt=R.drawable.dx_ren1_2;
				break;
			case 16:
			case 11:
			case 15:
				rt=R.drawable.dx_ren2_1;
				break;
			case 7:
			case 43:
			case 48:
			case 50:
			case 56:
				break;
			case 28:
			case 30:
				rt=R.drawable.dx_ren2_2;
				break;
				
			case 22:
				rt=R.drawable.dx_ren2_1;
				break;
				
			case 23:
				rt=R.drawable.dx_ren1_3;
				break;
			case 40:
				rt=R.drawable.dx_ren1_1;
				break;
			case 18:
			case 19:
			case 20:
			case 26:
			case 31:
			case 36:
			case 37:
			case 41:
			case 42:
			case 47:
			case 49:
				rt=R.drawable.dx_boss1_1;
				break;
			case 32:
				rt=R.drawable.dx_boss1_1;
				break;
			case 33:
				rt=R.drawable.dx_ren3_2;
				break;
			case 38:
				rt=R.drawable.dx_ren3_2;
				break;
				
			default:
				rt=-1;
				break;
			}
			return rt;
		}
}
