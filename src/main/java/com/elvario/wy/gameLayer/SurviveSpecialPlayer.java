/*
 * Runs an endless survival mode on top of the shared game layer, spawning monster waves from
 * stageData on a timer and looping back to the first wave after the last one is cleared.
 * flush_monster spawns timed groups and moves through the waves. When the final wave is empty it
 * opens a four-line dialog, and isSurviveEnd stops spawning. The dialog's last step starts a
 * vertical screen shake, then a black overlay fades in and back out. When the fade ends,
 * clearFlushMonserData resets the wave state and counts another run in playtimes, so the cycle
 * starts over.
 */
package com.elvario.wy.gameLayer;

import android.util.Log;

import com.elvario.wy.gameactivity.BaoJunMonsterSprite;
import com.elvario.wy.gameactivity.BeforeMonsterSprite;
import com.elvario.wy.gameactivity.R;
import com.elvario.wy.gameactivity.ddhActivity;
import com.elvario.wy.util.Sound;
import com.elvario.wy.util.Tools;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;

public class SurviveSpecialPlayer extends PlayMainLayer	
{
	/**
	 * Static run counter: reset to zero by each new instance, then raised by one every time the
	 * cycle restarts from wave 0.
	 */
	public static int playtimes = 0;	
	int  totalFlushNumber;
	int flushStep = 0;
	boolean isSurviveEnd;
	
	public SurviveSpecialPlayer()
	{
		playtimes = 0;
		Sound.stopMusicBg();
		Sound.playMusicBg(R.raw.bgdiyu,MusicSetLayer.isPlayMusicbg);	
	}
	
	
	
	/**
	 * Moves to the next wave and restarts its clock. Group delays in flush_monster are measured
	 * from total_start_seconds, so resetting it here makes them count from the start of this wave.
	 */
	@Override
	public void setReFlushMonserData()
	{
		
		cur_flush_index++;
		cur_bo_flush_number = 0;
		cur_bo_flush_totalnumber = stageData[cur_flush_index].length;
		total_start_seconds = System.currentTimeMillis();
		totalwaittingSecond = 0;
	}
	
	/**
	 * Resets to wave 0 and marks every group of every wave as not yet spawned. Each row is sized
	 * to that wave's group count, so isHaveFlushMons must not have more rows than stageData has
	 * waves.
	 */
	public void clearFlushMonserData()
	{
		
		cur_flush_index = 0;
		cur_bo_flush_number = 0;	
		cur_bo_flush_totalnumber = stageData[cur_flush_index].length;
		total_start_seconds = System.currentTimeMillis();
		totalwaittingSecond = 0;		
		totalwaittingSecond1 = 0;
		totalwaittingSecond2 = 0;
		for(int i=0;i<isHaveFlushMons.length;i++)
		{
			isHaveFlushMons[i] = new boolean[stageData[i].length];	
			for(int j=0;j<isHaveFlushMons[i].length;j++)
			{
				isHaveFlushMons[i][j] = false;	
			}
		}
		
		playtimes++;
		isFirstGameTips = true;
		isStartGameTimewrite = false;
		
	}
	
	
	/**
	 * Returns true as soon as any two entries are equal, comparing each pair once. Example
	 * {3,5,3}: i=0, j=2 matches, so it returns true. An empty or one-element array returns false.
	 */
	public static boolean checkArrayIsSame(int array[])
	{
		boolean ismatch = false;	
		for(int i=0;i<array.length;i++)
		{
			for(int j=array.length-1;j>i;j--)
			{
				if(array[i]==array[j])
				{
					ismatch = true;	
					return ismatch;   
				}
			}
		}
		
		
		return ismatch;	
	}

	public void loadDialog()
	{
		initBossDialogData(R.drawable.dx_ren3_3, survive_dialog[0],"survivedialog");	
		spr_diakuang.setVisible(true);	
		spr_head.setVisible(true);
		lab_dia.setVisible(true);
		bt_dig.setVisible(true);	
		
		// Translucent black backdrop at alpha 125, added at z 3 with tag 1, shown behind the
		// dialog.
		ColorLayer colr = ColorLayer.make(  new WYColor4B(0, 0, 0, 125) );
		addChild(colr,3,1);
		
		isDialog = true;
		// Holds flush_monster at its early return through the dialog, shake and fade until
		// updateEffect clears it.
		isSurviveEnd  = true;
		
	}
	
	
	
	public static final String[] survive_dialog =
	{
		"胜利了吗？",
		"胜又如何？败又如何？哈哈哈哈，人生如梦，你们进入的不过是自己的一场梦境！",
		"梦境？难道我们陷入了你制造的梦境？...可恶",
		"美梦是不会停下的，继续梦吧！可怜的人类",
		
	};
	
	
	/**
	 * Each call moves one line forward. Steps 1 to 3 alternate the head image between the two
	 * portraits, and any later call hides the dialog and starts the shake from its first amplitude
	 * with y reset to 0.
	 */
	public void survivedialog()
	{
		dia_index++;
		if(dia_index == 1)
		{
			lab_dia.setText(survive_dialog[1]);
			spr_head.setTexture((Texture2D)Texture2D.makePNG(R.drawable.dx_boss1_1).autoRelease());		
		}
		else if(dia_index == 2)
		{
			lab_dia.setText(survive_dialog[2]);
			spr_head.setTexture((Texture2D)Texture2D.makePNG(R.drawable.dx_ren3_3).autoRelease());		
			
		}	
		else if(dia_index == 3)
		{
			lab_dia.setText(survive_dialog[3]);
			spr_head.setTexture((Texture2D)Texture2D.makePNG(R.drawable.dx_boss1_1).autoRelease());		
			
		}	
		
		else
		{
			setDailogUnNotSeen();
			quakeTime = 0;
			quakeIndex = 0;
			isStartQuake1 = true;
			isQuakeFlash = false;		
			setPosition(getPositionX(), 0);
			
		}
				
	}

	
	boolean isStartQuake1;
	
	@Override
	public void update_game(float delta)
	{
		
		super.update_game(delta);	
		updateScreenQuake1();
	}
	
	/**
	 * Each amplitude runs for seven calls. Six calls move the layer by +a, -a, +a, -a, +a, -a from
	 * its current y, which nets zero, and the seventh moves to the next amplitude. Once the index
	 * reaches the last slot, the shake stops, y is set back to 0 and the fade overlay is added.
	 */
	public void updateScreenQuake1()
	{
		if(isStartQuake1)
		{
			
			
			if(quakeTime>5)
			{
				quakeTime = 0;
				quakeIndex++;
				if(quakeIndex >= quake.length-1)
				{
					isStartQuake1 = false;
					quakeIndex = quake.length-1;
					setPosition(getPositionX(), 0);
					loadEffect();	
				}
			}
			else
			{
				// alternate the shake direction every frame
				isQuakeFlash = !isQuakeFlash?true:false;
				float hx = getPositionX();
				float hy = getPositionY();
				setPosition(hx,hy+(isQuakeFlash?quake[quakeIndex]:-quake[quakeIndex]));
				
				quakeTime++;
			}
			
		}
		
	}
	
	
	
	
	
	
	ColorLayer colr_flim ;
	int film_alphaTimeCount;
	int film_alphaindex;
	/**
	 * Fade steps: alpha climbs 50, 125, 200, 255 while turning black, then falls 200, 125, 50, 0.
	 */
	int[] film_alphaArray = new int[]{  0, 50,125,200, 255};
	boolean isTurnBlack = true;


	public void loadEffect()
	{
			colr_flim = ColorLayer.make(  new WYColor4B(0, 0, 0, 0) );
			colr_flim.autoRelease();
			addChild(colr_flim,4);		
		
	}
	/**
	 * Does nothing until loadEffect creates the overlay. After that, the alpha moves one step
	 * every 21 calls, so the full fade takes eight steps. When it reaches alpha 0 the overlay is
	 * removed and the next run begins.
	 */
	public void updateEffect()
	{
		if(colr_flim != null)
		{
			film_alphaTimeCount++;
			if(film_alphaTimeCount>20)
			{
				film_alphaTimeCount = 0;
				if(isTurnBlack)
				{
					film_alphaindex++;
					if(film_alphaindex < film_alphaArray.length-1)
					{
						colr_flim.setAlpha(film_alphaArray[film_alphaindex]);
					}	
					else
					{
						isTurnBlack = false;
						colr_flim.setAlpha(film_alphaArray[film_alphaindex]);
					}
				}
				else 
				{
					film_alphaindex--;
					
					colr_flim.setAlpha(film_alphaArray[film_alphaindex]);
					if(film_alphaindex==0)
					{
						removeChild(colr_flim, true);
						colr_flim=null;
						isTurnBlack = true;	
						isSurviveEnd  = false;
						film_alphaTimeCount = 0;
						clearFlushMonserData();
					}
				}
				
				
			}
		}
			
			
		
	}
	
	
	


	@Override
	public void flush_monster()
	{
		
		updateEffect();
		if(isgameloding||isDialog||isSurviveEnd)return;
		
		
		// Raises the stage tip and starts the timer once per run, since clearFlushMonserData sets
		// isFirstGameTips again.
		if(cur_flush_index == 0&&isFirstGameTips)
		{
			isGameStageTips = true;
			isFirstGameTips = false; 
			
			isStartGameTimewrite = true;
			
		}
		
		
		long totaltime = System.currentTimeMillis();
		long totalSecond = totaltime - total_start_seconds;
		boolean isRandom = false;
		int length = stageData[cur_flush_index].length;
		
		for(int i=0;i<length;i++)
		{	
			
			
			// Row 0 of a group holds its timing. Element 0 is the delay in seconds, and a row of
			// length 2 marks random positions. Rows 1 onward are {monsterId, 1-based position}.
			if(stageData[cur_flush_index][i][0].length == 2)
			{
				isRandom = true;	
			}
			else 
			{
				isRandom = false;	
			}
			
			
			// A group spawns once the wave's elapsed milliseconds reach its delay plus
			// totalwaittingSecond. For example, a delay of 3 with no waiting spawns it after 3000
			// ms.
			if( totalSecond >= 1000*stageData[cur_flush_index][i][0][0]+totalwaittingSecond)
			{
				
				if(!isHaveFlushMons[cur_flush_index][i])
				{
					
	
					isHaveFlushMons[cur_flush_index][i] = true;
					BeforeMonsterSprite begore_mons;
					int mons_length = stageData[cur_flush_index][i].length-1;
					int monsterId=0;
					int kengId=0;
					int[] kengid = null;
					// Draws positions again until all are distinct. The group must therefore have
					// no more monsters than Tools.getRandomInt(0, 7) can return distinct values,
					// or this loop never ends.
					if(isRandom)
					{
						kengid = new int[mons_length];
						boolean randomflag = true;;
						// draw positions until no two monsters share one
						while(randomflag)
						{
							for(int j=0;j<kengid.length;j++)
							{
								kengid[j] = Tools.getRandomInt(0, 7);	
							}
							
							if(checkArrayIsSame(kengid))
							{
								randomflag = true;	
							}
							else
							{
								randomflag = false;	
							}
							
						}
						
						
					}
					
					for(int j=0;j<mons_length;j++)
					{
						if(isRandom)
						{
							kengId = kengid[j];	
						}
						else
						{
							kengId = stageData[cur_flush_index][i][j+1][1]-1;;
						}
						
						monsterId = stageData[cur_flush_index][i][j+1][0];
						begore_mons = new BeforeMonsterSprite
								(getShuaGuaiRaw(monsterId),0,new Texture2D[]{(Texture2D)Texture2D.makePNG(getShuaGuaiResid(monsterId)).autoRelease()});
						Tools.setScaleSpriteNode(begore_mons);
						
						
						Log.e("monsterId", ""+monsterId);
						Log.e("kengId", ""+kengId);
						
						
						// These four ids are placed at fixed points instead of a slot from the
						// position table. Their slot index is still stored through
						// setPositionIndex.
						if(monsterId == 300)
						{
							begore_mons.setPosition(getMonsKengType_new(monsterId)[kengId]*ddhActivity.screen_kx, 240*ddhActivity.screen_ky);		
							
						}
						else
						if(monsterId == 231)
						{
							
							begore_mons.setPosition(BaoJunMonsterSprite.kengid_position[0][0]*ddhActivity.screen_kx+45*ddhActivity.screen_kx,(BaoJunMonsterSprite.kengid_position[0][1]+65)*ddhActivity.screen_ky);		
							
						}
						else
						if(monsterId == 234)
						{
							begore_mons.setPosition(240*ddhActivity.screen_kx, 565*ddhActivity.screen_ky);		
							
						}
						else
						if(monsterId == 240)
						{
							begore_mons.setPosition(240*ddhActivity.screen_kx, 665*ddhActivity.screen_ky);		
							
						}
						else
						{
							begore_mons.setPosition(getMonsKengType(monsterId)[kengId]*ddhActivity.screen_kx, 730*ddhActivity.screen_ky);
							
						}

						
						
						begore_mons.autoRelease();	
						monster_layer.addChild(begore_mons,0);
											
						begore_mons.updateSpriteAction();
						
						begore_mons.setPositionIndex(kengId);
						begore_mons.setMonsterId(monsterId);
						list_beforemonster.add(begore_mons);			
					}
					
					
					
					// Counts spawned groups for the wave-end check below. The break limits
					// spawning to one group per call.
					cur_bo_flush_number++;	
					Sound.playMusicEffect(R.raw.flushmonster, MusicSetLayer.isPlayMusicEffect);
					break;

				}	
				
			}
			
			
			
		}
		
		
		
		addMonsFrom_beforemonster();
		
		
		
		// A wave ends only when all its groups have spawned and no waiting or live monsters
		// remain. The last wave opens the dialog instead of advancing.
		if(cur_bo_flush_number == cur_bo_flush_totalnumber&&
				list_monster.size()==0&&list_beforemonster.size()==0&&!isGameWin)
		{
			if(cur_flush_index<total_flushNumber-1)
			{
				
				setReFlushMonserData();
				
			}
			else
			{
				
				
				loadDialog();
				
				
				
			}
			
		}
		
		
		
		updateSortMonsterOrder();
		
	}


}
