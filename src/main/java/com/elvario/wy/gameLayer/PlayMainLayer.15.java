package com.elvario.wy.gameLayer;

import android.view.MotionEvent;
import com.elvario.wy.gameactivity.AttackArrowSprite;
import com.elvario.wy.gameactivity.BOSS1MonsterSprite;
import com.elvario.wy.gameactivity.BOSS3MonsterSprite;
import com.elvario.wy.gameactivity.Boss2MonsterSprite;
import com.elvario.wy.gameactivity.BulletLayer;
import com.elvario.wy.gameactivity.BulletSprite;
import com.elvario.wy.gameactivity.GWbooSprite;
import com.elvario.wy.gameactivity.MonsterSprite;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.SkillMonsterSprite;
import com.elvario.wy.gameactivity.SkillTankMonsterSprite;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.CharMapUtil;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.TimeTask;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.box2d.CollisionDetector;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import java.util.ArrayList;
import java.util.List;

public class PlayMainLayer extends ColorLayer implements AFCSprite.IAFCSpriteCallback, PageControl.IPageControlCallback {
	public static int bullet_type=0;
	public List<MonsterSprite> list_monster = new ArrayList<MonsterSprite>(); 
	public List<GWbooSprite> list_GWboo=new ArrayList<GWbooSprite>();//爆炸效果
	public List<BulletLayer> list_bul=new ArrayList<BulletLayer>();
	public static int cur_big_stage=0; //当前大关
	public static int cur_small_stage=0; //当前小关
	int anger_Max=0; //最大怒气值
	AttackArrowSprite spr_women; //人物
	public AtlasLabel item1_atlas,item2_atlas,item3_atlas; //物品数量
	public static int item1_number=0,item2_number=0,item3_number=0;//物品数量
	public boolean isDialog=false; //判定是否需要暂停游戏里面的东西					
	public int quakeTime; //震动的时间 以及次数	
	public boolean isStartSmallQuake=false;
	WYRect[] Ui_control_wyrect; //UI控件
	Sprite spr_moveitem_bg;
	ProgressTimer progress_angry; //怒气条
	public static boolean isGamePause=false; //判定游戏是否暂停
	public static boolean isGameEnd=false; //判定游戏是否结束
	int cur_anger_number; //当前的怒气值
	boolean isAttakc_big=false;
	SuperSkillLayer super_skill; 
	public static boolean isInshopfromLoseUi=false; //判定是否从失败界面进入商店的
	boolean isStartTouch=false;
	boolean isbul_kuangFlash=false; //子弹是否是狂暴
	int attack_mons_bul_number; //攻击怪物子弹
	TimeTask time_huoyan_limit; //加火炎时间的一个限制
	public static int lianji_number=0; //连击的次数
	int TouchmoveTimes;
	AtlasLabel atlas_number_lianji; //整个连击
	Sprite spr_lianji; //连击的效果
	boolean isGameWin;
	TimeTask time_lianji; //连击显示时间
	private CollisionDetector collisionD;
	public void updateCollide() {
		for (int i = 0; i < list_bul.size(); i++) {
			 BulletSprite bul = (BulletSprite) list_bul.get(i).getBulletInstance();
			   // A bullet is dropped when it leaves the screen or flags itself for deletion. It is
			   // released and taken off the layer before it leaves list_bul, while the list still
			   // holds it.
			   if(bul!=null&&list_bul.get(i).isOutScreen()||(bul.getIsCandelete())){
			       //更新删除对象操作	
				         list_bul.get(i).release();
						 removeChild(list_bul.get(i),true);
						 list_bul.remove(i);
			   } 
			   else{
		    	         for(int k=0;k<list_monster.size();k++){
		    	         MonsterSprite ms=(MonsterSprite) list_monster.get(k);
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
							// A hit needs four things: a collision, a monster that can still be
							// hit, a frame that counts for type 2, and no earlier hit by this
							// bullet on this monster (matched by show id).
							boolean isCan2=collisionD.isCollided(list_bul.get(i), ms, null);
							if(!Tools.isArraylistContansNumber(bul.attack_monsterShowId, ms.getShowId())&&isCan1&&isCan&&isCan2){
								// Only type 2 bullets stay alive after a hit, so they record each
								// monster they hit. This stops one piercing bullet from damaging
								// the same monster on every frame it overlaps.
								if(bullet_type==2) bul.attack_monsterShowId.add(ms.getShowId());
								  //攻击怪物后更新操作
								    if(ms.getId()==221){
								    	SkillTankMonsterSprite tank_moster=(SkillTankMonsterSprite) ms;
								    	// When the skill is ready, this monster knocks aside
								    	// ordinary bullets that are not type 2 and is not frozen.
								    	// The break skips damage and keeps the bullet, which flies
								    	// on at the new angle.
								    	if(tank_moster.getIsCanPlaySkill()&&(!bul.getIsBigBullet())&&bul.getType()!=2&&ms.getCannotMoveTimer()==null){
								    		 //子弹被弹开
								    		 int ran=Tools.getRandomInt(0, 1);
								    		 // A value of 0 turns the bullet to 135 degrees; any
								    		 // other value turns it to 225.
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
								    	SkillMonsterSprite tank_moster=(SkillMonsterSprite) ms;
								    		// When the second skill is ready, the hit heals
								    		// instead of damaging. Bullets other than type 3 are
								    		// used up here.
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
								    	BOSS1MonsterSprite tank_monster=(BOSS1MonsterSprite) ms;
								    	// While the skill is up, the hit is absorbed with no
								    	// damage and the skill goes on cooldown. Type 3 and big
								    	// bullets survive it.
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
								    	Boss2MonsterSprite jno_monster=(Boss2MonsterSprite) ms;
								    	// Deflects like monster 221, but big bullets and type 2
								    	// bullets still get through.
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
							        // Damage is clamped so hp never goes below zero.
							        ms.setMonsterHp(ms.getHp()-bul.getAttack_hp());
							        if(ms.getHp()<=0) ms.setMonsterHp(0);
							        // For example, hp 30 of a total of 120 shows 25 percent.
							        ms.setProgessTimerPercent((ms.getHp()*100)/ms.getTotalHp());
							        ms.setShowBlood(true);
							        ms.setShowBloodAlltrue();
							        // Each hit that is not from a big bullet adds 10 anger. If
							        // anger_Max is 200, that is 20 hits. anger_Max must be above
							        // zero before such a hit, or this integer division throws.
							        if(!bul.getIsBigBullet()){
									 cur_anger_number+=10;
									 progress_angry.setPercentage((cur_anger_number*100)/anger_Max);
							        }
									if(cur_anger_number>=anger_Max){
										cur_anger_number=anger_Max;
									}
									// Death runs in this order: stage count, death state, effect,
									// then drop.
									if(ms.getHp()<=0){
										addSpecialStageMonsterNubemer(ms);
										updateMonsDeath(ms);
										addMonDeathEffect(ms);
										updateMonsterDrop(ms);
									}
									else{
										// Monsters 233 and 234 count a combo on every hit, big
										// bullets included. The default branch counts only hits
										// that are not from big bullets.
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
											boolean isS3=((BOSS3MonsterSprite)ms).getIsCanSkill();
											// When the skill is ready, a hit cancels it and sets
											// state 11 instead of the usual hit reaction.
											if(isS3){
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
											// Hit-stun state 2 and its sound are skipped while a
											// cannot-move timer is running.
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
									// Type 2 bullets pierce and stay alive. All other bullets are
									// used up by their first hit.
									if(bul.getType()!=2){
									 list_bul.get(i).release();
									 removeChild(list_bul.get(i),true);
									 list_bul.remove(i);
									}
									// One bullet hits at most one monster per update.
									break;
								}
							}
					}
		}
	}
	public boolean isHaveMonster(int monsid){
		for(int i=0;i<list_monster.size();i++){
			MonsterSprite ms=(MonsterSprite) list_monster.get(i);
			if(monsid==ms.getId()) return true;
		}
		return false;
	}
	/**
	 * Boss stages are small stage 3 of big stages 0 to 2 and small stage 6 of big stage 3. Each is
	 * cleared only by its own boss id. Any other stage returns false.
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
	public void addMonDeathEffect(MonsterSprite ms){
		GWbooSprite boo=new GWbooSprite(R.raw.d_swbaozha, 0, new Texture2D[]{(Texture2D) Texture2D.makePNG(R.drawable.d_swbaozha).autoRelease(),});
		Tools.setScaleSpriteNode(boo);
		boo.autoRelease();
		// The offsets put the explosion on the body of each monster type. They are scaled per
		// axis, so 40 at a screen_kx of 1.5 gives 60.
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
	 * Monsters 224 and 211 get the small death sound. All others get the big one.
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
	 * This must run before updateLianjiEffect, which uses both nodes without a null check. Both
	 * nodes start hidden.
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
	public void updateLianjiEffect(){
		lianji_number++;
		// The combo shows from the fifth hit. A 4-second timer is created only here, so the count
		// must pass through exactly 5 before later hits reset it.
		if(lianji_number==5){ //开始给连击效果
			time_lianji=new TimeTask(4000L);
            Tools.setScaleNodePosition(atlas_number_lianji, 350, 230); 
			atlas_number_lianji.setVisible(true);
			spr_lianji.setVisible(true);
			atlas_number_lianji.setText(lianji_number+""); 
		}
		else if(lianji_number>5){ 
			 // The number moves left as it gains digits so it stays clear of the sprite at 430:
			 // one digit at 350, two at 310 (for example 12), three or more at 270.
			 if(lianji_number>99)
		     Tools.setScaleNodePosition(atlas_number_lianji, 270, 230); 
			 else
			 Tools.setScaleNodePosition(atlas_number_lianji, lianji_number>9?310:350, 230); 
            // The number shakes 10 to the left and back, 0.2 s each way.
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
			// Every further hit restarts the 4-second display timer.
			time_lianji.setClear();
			time_lianji.setTime(0);
		}
	}
	public void addTaskTipsUI(){
		 
	}
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		// A release is ignored while a dialog, a win, the shop opened from the lose screen, the
		// game end or a pause is active, or while a super skill is running.
		if(!isDialog&&!isGameWin&&!isInshopfromLoseUi){
		if(!isGameEnd&&!isGamePause){
			if(super_skill==null){
				WYPoint loc1 = Director.getInstance().convertToGL(event.getX(), event.getY());
				// Children with tags 6 and 7 are dragged items, and only one is handled per
				// release. Dropping one inside Ui_control_wyrect[1] uses it up, unless wudi mode
				// is on.
				if(getChild(6)!=null){ //道具效果
					 removeChild(getChild(6),true);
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
				else if(getChild(7)!=null){ //道具效果
					 removeChild(getChild(7),true);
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
			    TouchmoveTimes=0;
				isStartTouch=false;
				// Undoes the quake shake by putting the layer back at y 0.
				if(isStartSmallQuake){
					isStartSmallQuake=false;
					quakeTime=0;
					setPosition(getPositionX(), 0);
					}
			  	spr_women.setXuliStart();
				// Releasing on animation 5, outside berserk mode, fires the super skill for the
				// current bullet type. Types 1, 2 and 4 also wait for time_huoyan_limit to be
				// cleared.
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
		// Always reports the touch as handled.
		return true;
	}
	public void bul_fashe_sound(){
		// No firing sound plays while isAttakc_big is set. Types 0 and 1 share a sound, and
		// unknown types play nothing.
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
	public void addItems(){
		   // Each item gains 3. The game is saved before the pause is cleared.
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
}
