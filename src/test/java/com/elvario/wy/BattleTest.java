package com.elvario.wy;

import static com.elvario.wy.GameDriver.randomAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elvario.wy.gameLayer.PlayMainLayer;
import com.elvario.wy.gameLayer.TeachPlayMainLayer;
import com.elvario.wy.gameScene.PlayScene;
import com.elvario.wy.gameactivity.BOSS3MonsterSprite;
import com.elvario.wy.gameactivity.BaoJunMonsterSprite;
import com.elvario.wy.gameactivity.BaoXiangMoveSprite;
import com.elvario.wy.gameactivity.BeforeMonsterSprite;
import com.elvario.wy.gameactivity.BigYouLingMonsterSprite;
import com.elvario.wy.gameactivity.ItemSprite;
import com.elvario.wy.gameactivity.MonsterSprite;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYRect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Pattern;

/** A stage reached through the map and the shop: play, gunners, the charged skill, items, pickups. */
@RunWith(RobolectricTestRunner.class)
public class BattleTest
{
	/** Monsters staged at their holes so far, as "id@x". */
	private final List<String> staged = new ArrayList<String>();

	private final GameDriver game = new GameDriver() {
		@Override
		protected void stepped()
		{
			if (scene() instanceof PlayScene)
				for (BeforeMonsterSprite b : PlayMainLayer.getPlayMainLayer().list_beforemonster)
					if (!staged.contains(b.getMonsterId() + "@" + Math.round(b.getPositionX())))
						staged.add(b.getMonsterId() + "@" + Math.round(b.getPositionX()));
		}
	};

	@After
	public void end() throws Exception
	{
		game.end();
		randomAt(-1);
	}

	/** Stage 1-3 (no dialogs): the first wave's two groups come at their holes, walk to the barrier and hit it; shots kill for drops. */
	@Test
	public void aStageRunsItsWavesAndShotsKillForDrops() throws Exception
	{
		PlayMainLayer pl = toStage(0, 2, save());
		for (int i = 0; i < 100 && staged.size() < 5; i++)
			game.idle(0.1f);
		// Const.stage1_3, wave 0: 211 at holes 2, 5, 8 at 1 s; 224 at holes 4, 6 at 5 s (hole x from monster_born_positon_keng9_x).
		assertEquals(List.of("211@105", "211@240", "211@375", "224@195", "224@285"), staged);
		game.idle(1);
		assertTrue(pl.list_monster.stream().anyMatch(m -> m.getId() == 224)); // out of their holes
		// the tomb at 3 s raised four 211s in the field (Const.bubei_211positon), which walk with the wave: no kill, no drop yet
		assertEquals(7, pl.list_monster.stream().filter(m -> m.getId() == 211 && m.getStates() == MonsterSprite.states_walk).count());
		assertEquals(2000, PlayMainLayer.cur_blue_crystal);

		randomAt(0.3); // a kill of a 211 drops 5 crystals, of a 224 10
		int crystals = PlayMainLayer.cur_blue_crystal;
		List<MonsterSprite> targets = new ArrayList<MonsterSprite>(pl.list_monster);
		game.tap(240, 400);
		assertEquals(Math.atan(-5.0 / 300) * 180 / Math.PI, ((Node) get(pl, "spr_women")).getRotation(), 0.01);
		assertEquals(19, PlayMainLayer.bullet_curNumber[0]);
		shootUntil(pl, () -> PlayMainLayer.cur_blue_crystal > crystals);
		// shots in flight may kill two in one step
		int dropped = targets.stream().filter(m -> m.getHp() <= 0).mapToInt(m -> m.getId() == 211 ? 5 : 10).sum();
		assertEquals(crystals + dropped, PlayMainLayer.cur_blue_crystal);
		randomAt(0); // and now the fire bomb, which flies to its slot
		shootUntil(pl, () -> pl.list_item.stream().anyMatch(i -> i.getId() == 0));
		randomAt(0.3);
		long bombs = pl.list_item.stream().filter(i -> i.getId() == 0).count();
		game.idle(2);
		assertEquals(bombs, PlayMainLayer.item1_number);
		assertTrue(game.screen().contains("dy_xshuzi (57,315) 13x17 \"" + bombs + "\""));

		for (int i = 0; i < 200 && PlayMainLayer.cur_hp == 2000; i++)
			game.idle(0.1f);
		assertTrue(PlayMainLayer.cur_hp < 2000);
		for (MonsterSprite m : pl.list_monster)
			assertTrue(m.getPositionY() < 665); // they walked down from their spawn row
	}

	/** Chapter 2 with the fire gunner bought: right brings it in; the laser gunner stays locked until chapter 3. */
	@Test
	public void gunnersSwitchWithinTheirChapterLocks() throws Exception
	{
		toStage(1, 1, save().putInt("stage_bigstates0", 2).putInt("stage_bigstates1", 1).putInt("stage_smallstates11", 1)
				.putBoolean("isCanUse2", true).putBoolean("isBuyGameStage", true));
		game.tapButton("doyou");
		game.idle(0.2f);
		assertEquals(1, PlayMainLayer.bullet_type);
		assertTrue(game.screen().contains("AttackArrowSprite d_zjb1"));
		game.tapButton("doyou"); // the laser gunner needs chapter 3
		game.idle(0.2f);
		assertEquals(1, PlayMainLayer.bullet_type);
		game.tapButton("dozuo");
		game.idle(0.2f);
		assertEquals(0, PlayMainLayer.bullet_type);
		game.tapButton("dozuo"); // left of the first is the laser gunner: locked too
		game.idle(0.2f);
		assertEquals(0, PlayMainLayer.bullet_type);
		assertTrue(game.screen().contains("AttackArrowSprite d_zja1"));
	}

	/** Stage 4-2's tomb raises ghosts of their own kind beside the wave's 223s; the stage plays on while they walk to the barrier. */
	@Test
	public void aTombRaisesGhostsThatWalkToTheBarrier() throws Exception
	{
		PlayMainLayer pl = toStage(3, 1, save().putInt("stage_bigstates0", 2).putInt("stage_bigstates1", 2).putInt("stage_bigstates2", 2)
				.putInt("stage_bigstates3", 1).putInt("stage_smallstates31", 1).putBoolean("isBuyGameStage", true));
		for (int i = 0; i < 300 && pl.list_monster.stream().noneMatch(m -> m instanceof BigYouLingMonsterSprite && m.getStates() == 3); i++)
			game.idle(0.1f);
		assertTrue(pl.list_monster.stream().anyMatch(m -> m instanceof BigYouLingMonsterSprite && m.getStates() == 3));
		assertTrue(game.scene() instanceof PlayScene);
	}

	/** Hits fill the anger bar; then hold, drag to aim, and release: the frost skill, then its fan of arrows. */
	@Test
	public void theChargedSkillChargesAimsAndFires() throws Exception
	{
		PlayMainLayer pl = toStage(0, 2, save());
		game.idle(1.5f);
		shootUntil(pl, () -> get(pl, "cur_anger_number").equals(200));
		game.idle(1.5f); // the magazine refills
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, 240, 400);
		game.idle(0.3f);
		touch(down, MotionEvent.ACTION_MOVE, 400, 500);
		touch(down, MotionEvent.ACTION_MOVE, 470, 560);
		game.idle(1.5f);
		double aim = Math.atan(225.0 / 140) * 180 / Math.PI; // from the archer at (245,100) in GL space
		assertEquals(aim, ((Node) get(pl, "spr_women")).getRotation(), 0.01);
		touch(down, MotionEvent.ACTION_UP, 470, 560);
		assertTrue(game.screen().contains("SuperSkillLayer"));
		for (int i = 0; i < 40 && get(pl, "cur_anger_number").equals(200); i++)
			game.idle(0.05f);
		assertEquals(0, get(pl, "cur_anger_number")); // spent by the fan of 8 arrows
		assertTrue(pl.list_bul.size() >= 8);
		assertFalse(game.screen().contains("SuperSkillLayer"));
		assertTrue(game.screen().contains("Sprite bingdong"));
	}

	/** One of each item: the void bomb (a tap) clears the field; the fire and ice bombs are dragged onto it. */
	@Test
	public void itemSkillsAreUsedAndTheirCountsFall() throws Exception
	{
		PlayMainLayer pl = toStage(0, 2, save().putInt("item1_number", 1).putInt("item2_number", 1).putInt("item3_number", 1));
		for (int i = 0; i < 40 && pl.list_monster.size() < 3; i++)
			game.idle(0.1f);
		assertEquals(3, pl.list_monster.size());
		game.tap(40, 490);
		assertEquals(0, PlayMainLayer.item3_number);
		assertTrue(game.screen().contains("SuperSkillLayer"));
		for (int i = 0; i < 40 && !pl.list_monster.isEmpty(); i++)
			game.idle(0.1f);
		assertTrue(pl.list_monster.isEmpty()); // the first of its four blasts killed them all

		game.drag(40, 290, 240, 300);
		assertEquals(0, PlayMainLayer.item1_number);
		assertTrue(game.screen().contains("daojuwuqi_2"));
		game.drag(40, 390, 240, 300);
		assertEquals(0, PlayMainLayer.item2_number);
		assertTrue(game.screen().contains("daojuwuqi_1"));
		String screen = game.screen();
		for (int y : new int[] { 315, 415, 515 })
			assertTrue(screen.contains("dy_xshuzi (57," + y + ") 13x17 \"0\""));
	}

	/** An empty slot opens the buy prompt: unpaid, nothing comes and play goes on; paid, 3 of each, saved. */
	@Test
	public void anEmptySlotOffersItemsForMoney() throws Exception
	{
		PlayMainLayer pl = toStage(0, 2, save());
		game.tap(40, 290);
		game.idle(0.3f);
		assertTrue(game.screen().contains("BuyItemLayer"));
		assertTrue(PlayMainLayer.isGamePause);
		game.tapButton("open");
		game.idle(0.5f);
		assertFalse(game.screen().contains("BuyItemLayer"));
		assertFalse(PlayMainLayer.isGamePause);
		assertEquals(0, PlayMainLayer.item1_number + PlayMainLayer.item2_number + PlayMainLayer.item3_number);
		game.tap(240, 400);
		assertEquals(1, pl.list_bul.size()); // play goes on

		game.payOrders();
		game.tap(40, 490);
		game.idle(0.3f);
		game.tapButton("open");
		game.idle(0.5f);
		assertFalse(game.screen().contains("BuyItemLayer"));
		assertFalse(PlayMainLayer.isGamePause);
		assertEquals("3 3 3", PlayMainLayer.item1_number + " " + PlayMainLayer.item2_number + " " + PlayMainLayer.item3_number);
		SharedPreferences saved = GameDriver.save();
		assertEquals("3 3 3", saved.getInt("item1_number", 0) + " " + saved.getInt("item2_number", 0) + " " + saved.getInt("item3_number", 0));
		assertTrue(game.screen().contains("dy_xshuzi (57,515) 13x17 \"3\""));
	}

	/** Stage 1-3's chest comes at 6 s: shot open it leaves a repair kit, which a tap turns into barrier hp; crystals fly to the counter. */
	@Test
	@SuppressWarnings("unchecked")
	public void pickupsAreShotTappedAndFlyIn() throws Exception
	{
		PlayMainLayer pl = toStage(0, 2, save());
		int start = PlayMainLayer.cur_blue_crystal;
		randomAt(0.3); // the chest's roll is 31: a repair kit; a kill of a 211 drops 5 crystals
		List<BaoXiangMoveSprite> chests = (List<BaoXiangMoveSprite>) get(pl, "list_baoxiang");
		for (int i = 0; i < 120 && (chests.isEmpty() || chests.get(0).getStates() != 1); i++)
			game.idle(0.1f); // it falls to its place
		for (int i = 0; i < 40 && pl.list_item.stream().noneMatch(it -> it.getId() == 5); i++)
			tapAt(chests.get(0).getBoundingBoxRelativeToWorld());
		ItemSprite kit = pl.list_item.stream().filter(it -> it.getId() == 5).findFirst().get();
		for (int i = 0; i < 200 && PlayMainLayer.cur_hp == 2000; i++)
			game.idle(0.1f); // the monsters reach the barrier
		int hp = PlayMainLayer.cur_hp;
		tapAt(kit.getFrameRectRelativeToWorld());
		assertTrue(PlayMainLayer.cur_hp > hp); // +35% of 2000, up to 2000
		assertFalse(pl.list_item.contains(kit));
		assertTrue(game.screen().contains("zhiliao"));

		int crystals = PlayMainLayer.cur_blue_crystal;
		shootUntil(pl, () -> PlayMainLayer.cur_blue_crystal > crystals);
		assertTrue(pl.list_item.stream().anyMatch(it -> it.getId() == 3));
		for (int i = 0; i < 40 && pl.list_item.stream().anyMatch(it -> it.getId() == 3); i++)
			game.idle(0.1f); // shots still in flight may kill again
		assertTrue(pl.list_item.stream().noneMatch(it -> it.getId() == 3));
		// the counter shows the stage's crystals once they have flown in
		assertTrue(game.screen(), Pattern.compile("dy_shuzi2 \\(\\d+,105\\) \\S+ \"" + (PlayMainLayer.cur_blue_crystal - start) + "\"").matcher(game.screen()).find());
	}

	// ---- monsters built as the battle builds them and run as its frames run them

	/** Boss 240 at its line dashes (skill 1) until skill 2's 8 s cooldown is over, takes skill 2 once, then dashes while it cools down. */
	@Test
	public void boss240TakesSkillTwoWhenItsCooldownIsOver() throws Exception
	{
		MonsterSprite boss = monster(BOSS3MonsterSprite::new, 240, 400);
		List<Integer> states = run(boss, 13.5f), picks = new ArrayList<Integer>();
		for (int i = 1; i < states.size(); i++)
			if (states.get(i - 1) == 0)
				picks.add(states.get(i));
		int dash = BOSS3MonsterSprite.states_skill1;
		assertEquals(List.of(dash, dash, BOSS3MonsterSprite.states_skill2, dash), picks);
	}

	/** Boss 231 walks the 2 s from spot 0 to spot 1 without summoning, then stands there. */
	@Test
	public void boss231SummonsNothingOnItsWayBetweenSpots() throws Exception
	{
		BaoJunMonsterSprite boss = monster(BaoJunMonsterSprite::new, 231, 497);
		boss.setStataes(0); // as addMonsFrom_beforemonster leaves it
		boss.changeNextKengId(); // as the battle moves it on after a summon
		run(boss, 1.9f);
		assertFalse(boss.getIsCanflushMons());
		run(boss, 0.3f);
		assertEquals(0, boss.getStates());
		assertEquals(1, boss.getCur_positonid());
	}

	/** A ghost (223) at the barrier stands after its attack and after a hit, and attacks again. */
	@Test
	public void aGhostAtTheBarrierAttacksAgainAfterAnAttackAndAfterAHit() throws Exception
	{
		MonsterSprite ghost = monster(BigYouLingMonsterSprite::new, 223, 200);
		assertEquals(List.of(1, 3, 0, 3), run(ghost, 1.5f));
		ghost.setStataes(2); // as a shot does
		assertEquals(List.of(2, 0, 3), run(ghost, 1.2f));
	}

	// ---- helpers

	/** A save past the tutorial with the given stages open and the gunners' magazines not upgraded. */
	private static SharedPreferences.Editor save()
	{
		// loadgame keeps bullet_totalNumber's current static values for missing keys: an upgrade earlier in the JVM would stay
		return GameDriver.save().edit().putBoolean("isTeachStage", false).putBoolean("isHaveBileiTipsTeach", true)
				.putInt("stage_smallstates02", 1).putInt("bullet_totalNumber0", 20).putInt("bullet_totalNumber1", 6).putInt("bullet_totalNumber2", 12);
	}

	/** From the start command: the menu, the map, the chapter and stage, the shop's Start, the loading bar. */
	private PlayMainLayer toStage(int chapter, int stage, SharedPreferences.Editor save) throws Exception
	{
		save.commit();
		TeachPlayMainLayer.isGameWudimode = false; // as the tutorial leaves it when it ends (reSetAllData); one cut short leaves it on
		game.start();
		game.toShop(chapter, stage, false);
		game.tapButton("startgame");
		game.idle(4);
		assertTrue(game.screen(), game.scene() instanceof PlayScene);
		game.realTime = true;
		return PlayMainLayer.getPlayMainLayer();
	}

	/** Past the launch, a monster built as addMonsFrom_beforemonster builds one, at y in the running scene. */
	private <T extends MonsterSprite> T monster(Supplier<T> made, int id, float y) throws Exception
	{
		game.start();
		game.idle(1.5f);
		T m = made.get();
		m.setMonsMW(PlayMainLayer.getMonsRawId(id), 0, PlayMainLayer.getMonsActionBitmap(id));
		m.addChild(m.getMonsMW());
		m.updateSpriteAction();
		m.setMonsId(id);
		m.initData();
		m.setPosition(210, y);
		game.scene().addChild(m);
		return m;
	}

	/** Runs the monster's animation and move() each 50 ms frame for the given seconds; returns its states, each change once. */
	private List<Integer> run(MonsterSprite m, float seconds) throws Exception
	{
		List<Integer> states = new ArrayList<Integer>(List.of(m.getStates()));
		for (int i = 0; i < seconds * 20; i++)
		{
			m.getMonsMW().tick(0.05f);
			m.move();
			game.idle(0.05f);
			if (m.getStates() != states.get(states.size() - 1))
				states.add(m.getStates());
		}
		return states;
	}

	/** Taps at the first live monster, at most 80 times, until the condition holds. */
	private void shootUntil(PlayMainLayer pl, java.util.function.BooleanSupplier done) throws Exception
	{
		for (int i = 0; i < 80 && !done.getAsBoolean(); i++)
		{
			if (!pl.list_monster.isEmpty())
				tapAt(pl.list_monster.get(0).getBoundingBoxRelativeToWorld());
			else
				game.idle(0.1f);
		}
		assertTrue("not reached", done.getAsBoolean());
	}

	/** Sends one touch event to the engine's view; frames run after it. */
	private void touch(long down, int action, float x, float y) throws Exception
	{
		View view = ((ViewGroup) game.controller.get().findViewById(android.R.id.content)).getChildAt(0);
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
		game.idle(0.034f);
	}

	/** Taps the centre of a rectangle in GL space. */
	private void tapAt(WYRect r) throws Exception
	{
		game.tap((r.minX() + r.maxX()) / 2, 800 - (r.minY() + r.maxY()) / 2);
		game.idle(0.1f);
	}

	/** A field of the battle that the game keeps to itself. */
	private static Object get(Object o, String name)
	{
		try
		{
			Field f = PlayMainLayer.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}
}
