/*
 * Drives the shooter Model tick by tick through Live, on a fresh level-1 game before each test,
 * and checks weapons, enemy waves, the boss, hits and scoring, missiles, the tactical display and
 * sound. fighterInView replaces all enemies with one copy of enemy type 1 near the player, so a
 * test decides what can be hit. The tests that shoot sleep 600 ms first and then expect the shot
 * to be fired.
 */
package peli;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Before;
import org.lwjgl.openal.AL10;
import org.junit.Test;

public class ShooterTest {

	private Model m;
	private Player p;

	@Before
	public void newGame() {
		m = new Model(null);
		m.newGame(1, false);
		p = m.player;
	}

	private void tick(int n) {
		for (int i = 0; i < n; i++)
			m.Live();
	}

	/** The only enemy: a fighter in view, above the player */
	private Enemy fighterInView() {
		m.getEnemies().clear();
		Enemy e = m.getCopyOfEnemy(1, p.xx - 2, 40, 0, false);
		m.getEnemies().add(e);
		return e;
	}

	@Test
	public void quantityUpgradeSpreadsTheShot() throws InterruptedException {
		Bullet b = new Bullet();
		b.originator = p;
		b.speed = 2;
		b.xborder = m.getXsize();
		b.yborder = m.getYsize();
		Weapon w = new Weapon(p, m, b, -1, 2, false);
		// At upgrade level 2 one shot gives three bullets, each in its own direction.
		w.upgradeWeapon("Quantity", 2);
		Thread.sleep(600);
		assertTrue(w.Shoot());
		m.getEnemies().clear();
		// On an empty enemy list one tick would otherwise start the boss fight, as a later test
		// shows.
		m.bossFight = true;
		m.campaignBattle = true;
		tick(1);
		assertEquals(3, m.bullets.size());
		ArrayList<Float> directions = new ArrayList<Float>();
		for (Bullet s : m.bullets) {
			// After one tick each bullet has moved one step of speed 2 along its unit vector from
			// the player.
			assertEquals(p.xx + s.xUnitVector * 2, s.xx, 0.001f);
			assertEquals(p.yy + s.yUnitVector * 2, s.yy, 0.001f);
			assertTrue(s.yUnitVector < 0);
			assertFalse(directions.contains(s.xUnitVector));
			directions.add(s.xUnitVector);
		}
		// out of the playfield they are gone
		tick(150);
		assertTrue(m.bullets.isEmpty());
	}

	@Test
	public void updateLabelRedrawsTheText() {
		Label accuracy = p.td.onPlayer.get(6);
		Atom[] before = accuracy.getRep();
		p.td.updateLabel("888", "accuracy");
		// updateLabel builds a new Atom array rather than changing the old one; "888" gives more
		// atoms than before.
		assertNotSame(before, accuracy.getRep());
		assertTrue(accuracy.getRep().length > before.length);
		float width = 0;
		for (Atom a : accuracy.getRep())
			width = Math.max(width, a.x_coord);
		assertTrue(width > 6);
	}

	@Test
	public void levelWavesComeDownInTurn() {
		ArrayList<Enemy> level1 = new ArrayList<Enemy>(m.getEnemies());
		assertEquals(4, level1.size());
		Enemy first = level1.get(0), last = level1.get(3);
		assertTrue(first.startTime < last.startTime);
		float waiting = last.yy;
		// Waits until the first enemy enters; by then the time lies between the two start times
		// and the last enemy has not moved.
		while (!first.hasEnteredPlayfield)
			tick(1);
		assertTrue(m.time >= first.startTime && m.time < last.startTime);
		assertEquals(waiting, last.yy, 0);
		assertFalse(last.hasEnteredPlayfield);
		// the V of level 2 is left out on level 3, the bomber's wave begins there
		m.newGame(2, false);
		// Level 2 gives 5 + 6 enemies and level 3 gives 6 + 6.
		assertEquals(5 + 6, m.getEnemies().size());
		m.newGame(3, false);
		assertEquals(6 + 6, m.getEnemies().size());
		// an enemy that passes the player is gone, with no score
		Enemy e = fighterInView();
		// Half a pixel above the bottom edge, so one tick takes it past the player and it is
		// removed without score.
		e.yy = m.getYsize() - 0.5f;
		tick(1);
		assertFalse(m.getEnemies().contains(e));
		assertEquals(0, m.score);
	}

	/**
	 * The timeout fails the test if getEnemies keeps looking for a type it cannot make.
	 */
	@Test(timeout = 5000)
	public void waveMakesOnlyTheEnemyTypesThatAreAvailable() {
		Wave w = new Wave(new int[] {1, 9}, new int[] {12}, new int[] {0}, new int[] {0, 0}, 1, 0, 1, 0, 0, m, 0);
		// With one of the two types unavailable, asking for 3 still gives 3; with only that type,
		// none are made.
		assertEquals(3, w.getEnemies(3, 0).size());
		w = new Wave(new int[] {9}, new int[0], new int[0], new int[] {0}, 1, 0, 1, 0, 0, m, 0);
		assertTrue(w.getEnemies(3, 0).isEmpty());
	}

	@Test
	public void bossComesAfterTheWavesAndTheNextLevelAfterIt() {
		m.getEnemies().clear();
		tick(1);
		assertTrue(m.bossFight);
		Enemy core = null, gun = null;
		// The core is the part with 10000 shields; the gun is any other part that checks
		// collisions.
		for (Enemy e : m.getEnemies())
			if (e.shields == 10000)
				core = e;
			else if (e.checkCollisions)
				gun = e;
		assertNotNull(core);
		assertNotNull(gun);
		float dx = gun.xx - core.xx, dy = gun.yy - core.yy;
		for (int i = 0; i < 400; i++) {
			tick(1);
			// a part follows its parent's place of the tick before
			assertEquals(dx, gun.xx - core.xx, 1.01f);
			assertEquals(dy, gun.yy - core.yy, 1.01f);
		}
		assertTrue(core.hasEnteredPlayfield);
		// Killing the core destroys its parts on the next tick; the tick after that starts level 2
		// with new enemies.
		core.setAlive(false);
		tick(1);
		assertEquals("Destroyed", gun.state);
		assertFalse(m.getEnemies().contains(gun));
		tick(1);
		assertEquals(2, m.level);
		assertFalse(m.bossFight);
		assertFalse(m.getEnemies().isEmpty());
	}

	@Test
	public void shotsHitBothWays() throws InterruptedException {
		Enemy e = fighterInView();
		Atom[] score = p.td.letters.get(0).getRep();
		Thread.sleep(600);
		p.shoot();
		assertEquals(1, p.shotsMade);
		// Ticks until the enemy's shot lands on the player; by then the player's shot has
		// destroyed it.
		for (int i = 0; i < 200 && p.damageTaken == 0; i++)
			tick(1);
		assertEquals("Destroyed", e.state);
		assertEquals(1, p.hitsWithFirstWeapon);
		// One kill scores 100, and the score label gets a new Atom array.
		assertEquals(100, m.score);
		assertNotSame(score, p.td.letters.get(0).getRep());
		assertEquals(1000, p.damageTaken);
		// 1000 damage leaves 9000 shields.
		assertEquals(9000, p.shields);
		// kills in quick succession make a chain
		p.enemyKilled(1000);
		p.enemyKilled(1010);
		p.enemyKilled(1020);
		p.enemyKilled(1200);
		assertEquals(2, p.quickKillsInGame);
		assertEquals(1, p.chainsInGame.size());
		assertEquals(3, (int) p.chainsInGame.get(0));
	}

	@Test
	public void missilesLockOnHitAndComeBack() {
		p.launchMissile();
		// With no enemy present the count is 5 after launching; with a fighter in view it drops to
		// 4.
		assertEquals(5, p.getNumberOfWarheads());
		Enemy e = fighterInView();
		e.shot_freq = 0;
		tick(1);
		p.launchMissile();
		assertEquals(4, p.getNumberOfWarheads());
		tick(30);
		// The missile has locked on, and the display tracks the target's coordinates.
		assertTrue(e.getTargeted() > 1);
		assertFalse(p.td.trackedEnemyCoords.isEmpty());
		for (int i = 0; i < 300 && e.isAlive(); i++)
			tick(1);
		assertEquals("Destroyed", e.state);
		assertEquals(100, m.score);
		// with no target left the missile turns back, refunded once
		Enemy f = fighterInView();
		f.shot_freq = 0;
		tick(1);
		p.launchMissile();
		tick(5);
		// The target dies while the missile is in flight; the missile turns back and is removed,
		// and the count goes from 3 back to 4.
		f.state = "Destroyed";
		f.setAlive(false);
		for (int i = 0; i < 600 && !m.bullets.isEmpty(); i++)
			tick(1);
		assertTrue(m.bullets.isEmpty());
		assertEquals(4, p.getNumberOfWarheads());
	}

	@Test
	public void tacticalDisplayFadesInWithItsInfo() {
		Label info = p.td.onPlayer.get(11);
		tick(1);
		p.toggleTacticalDisplay();
		tick(20);
		// The display fades fully in within 20 ticks, but the info label appears only later, by
		// 130 ticks.
		assertEquals(1, p.getTDAlpha(), 0.001f);
		assertEquals(1, p.td.onPlayer.get(3).alpha, 0.001f);
		assertFalse(info.willBeDrawn);
		tick(110);
		assertTrue(info.willBeDrawn);
		// the radar shows the enemies approaching above the playfield
		int approaching = 0;
		for (Enemy e : m.getEnemies())
			if (e.yy > -250 && e.yy < 0)
				approaching++;
		assertTrue(approaching > 0);
		assertEquals(approaching, p.td.onPlayer.get(0).getRep().length);
		// A second toggle fades the display out within 20 ticks and hides the info label.
		p.toggleTacticalDisplay();
		tick(20);
		assertEquals(0, p.getTDAlpha(), 0.001f);
		assertFalse(info.willBeDrawn);
	}

	@Test
	public void soundEffectsGoToMusic() {
		Music music = new Music();
		music.execute();
		music.checkSequences();
		m.music = music;
		p.toggleTacticalDisplay();
		// Before flipSound, toggling leaves source 8 in its initial state; after it, toggling
		// plays that source.
		assertEquals(AL10.AL_INITIAL, AL10.alGetSourcei(music.source.get(8), AL10.AL_SOURCE_STATE));
		music.flipSound();
		p.toggleTacticalDisplay();
		p.toggleTacticalDisplay();
		assertEquals(AL10.AL_PLAYING, AL10.alGetSourcei(music.source.get(8), AL10.AL_SOURCE_STATE));
		// Releases the OpenAL resources that execute set up.
		music.cleanUp();
	}
}
