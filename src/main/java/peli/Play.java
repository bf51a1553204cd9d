/*
 * Opens a 700-pixel LWJGL window and runs a 60-frame loop until it is closed. Each frame reads the
 * mouse and keys, lets the current view draw and act (scenario setup, campaign map or shooter
 * battle), then draws and handles that view's buttons. The campaign map ticks the Universe, and
 * when an enemy fleet is waiting at the player's planet it starts a campaign battle in the Model.
 * endBattle sends the result back through Universe.attackOutcome. The view, the chosen scenario
 * and the three number boxes built by chooseScenario are the state the frames share.
 */
package peli;

import java.awt.Font;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;

import org.lwjgl.LWJGLException;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.TrueTypeFont;
import org.newdawn.slick.opengl.TextureImpl;

import GUI.Boksi;
import GUI.DrawingTools;
import GUI.Dropdownmenu;
import GUI.arvoBoksi;
import campaign.Battle;
import campaign.CampaignPlayer;
import campaign.Fleet;
import campaign.Planet;
import campaign.Scenario;
import campaign.Universe;

/** The start: the window, the menus, the campaign map and the battle. */
public class Play {

	private static final int SIZE = 700;
	/**
	 * getColor indexes this by the player's place in the Universe's list, wrapping after seven
	 * players: the eighth player gets green again.
	 */
	private static final Color[] OWNER_COLORS = {Color.green, Color.gray, Color.red, Color.orange, Color.magenta,
			Color.cyan, Color.yellow};
	/** The tactical display's marks beside the enemies: green for safe, red for dangerous (Atom type colours) */
	private static final Atom[] SAFE_MARK = {new Atom(0, 0, 1)}, DANGER_MARK = {new Atom(0, 0, 5)};

	private Music music;
	private Model model;
	private Universe universe;
	private DrawingTools dtools;
	private TrueTypeFont font;
	private View view;
	private ArrayList<Boksi> buttons = new ArrayList<Boksi>();
	private Dropdownmenu scenarioMenu;
	private ArrayList<Scenario> scenarios = new ArrayList<Scenario>();
	private Scenario chosen;
	private arvoBoksi ownPlanets, neutralPlanets, enemies;

	public static void main(String[] args) throws LWJGLException {
		new Play().run();
	}

	private void run() throws LWJGLException {
		Display.setDisplayMode(new DisplayMode(SIZE, SIZE));
		Display.setTitle("Atoms");
		Display.create();
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		// Top is 0 and bottom is SIZE, so y grows downward like screen coordinates; the mouse y is
		// flipped to match.
		GL11.glOrtho(0, SIZE, SIZE, 0, 1, -1);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		music = new Music();
		music.execute();
		model = new Model(this);
		// Set after construction; until then Model.playSoundEffect skips the sound because music
		// is null.
		model.music = music;
		universe = new Universe(model);
		dtools = new DrawingTools(SIZE);
		font = new TrueTypeFont(new Font(Font.SANS_SERIF, Font.BOLD, 14), false);
		view = new View("Menu");
		makeMenus();
		while (!Display.isCloseRequested()) {
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
			TextureImpl.bindNone();
			// LWJGL counts mouse y from the bottom, so Mouse.getY() of 100 becomes my = 600 in the
			// flipped projection.
			int mx = Mouse.getX(), my = SIZE - Mouse.getY();
			boolean click = false;
			// Drains every queued mouse event, so a left press that came and went between two
			// frames still counts as one click.
			while (Mouse.next())
				click |= Mouse.getEventButton() == 0 && Mouse.getEventButtonState();
			// Only key presses reach keyPressed; held movement and fire keys are polled in battle.
			while (Keyboard.next())
				if (Keyboard.getEventKeyState())
					keyPressed(Keyboard.getEventKey());
			if (view.getViews() == "Scenario")
				scenarioSetup(mx, my, click);
			if (view.getViews() == "Campaign")
				campaignMap(mx, my);
			if (view.getViews() == "Battle")
				battle();
			// Only the current view's buttons are hit-tested and drawn; the break means one click
			// presses at most one button, even if press changes the view.
			for (Boksi b : buttons)
				if (b.viewOrigin == view.getViews()) {
					b.didItHitMe(mx, my);
					TextureImpl.bindNone();
					b.drawMe(font);
					if (click && b.highlight) {
						press(b);
						break;
					}
				}
			Display.update();
			// Each frame gives the Universe or the Model one tick, so game speed follows this
			// 60-frame cap.
			Display.sync(60);
		}
		music.cleanUp();
		Display.destroy();
	}

	private void makeMenus() {
		buttons.add(new Boksi("Play", new Point(250, 250), new Point(450, 290), "Menu", "Battle", dtools));
		buttons.add(new Boksi("Campaign", new Point(250, 310), new Point(450, 350), "Menu", "Scenario", dtools));
		// Its empty destination keeps the view on Menu when it is pressed.
		Boksi sound = new Boksi("Sound", new Point(250, 370), new Point(450, 410), "Menu", "", dtools);
		sound.isToggle = true;
		buttons.add(sound);
		buttons.add(new Boksi("Start", new Point(250, 600), new Point(340, 640), "Scenario", "Campaign", dtools));
		buttons.add(new Boksi("Back", new Point(360, 600), new Point(450, 640), "Scenario", "Menu", dtools));
		scenarios.add(new Scenario(4, 1, 1, new int[] {1}, "One enemy and a few neutral planets.\nA quiet place to start.",
				"First contact", universe, false));
		scenarios.add(new Scenario(6, 2, 3, new int[] {2, 1, 1}, "Three enemies close by.\nHold your home planets.",
				"Crowded space", universe, false));
		// Only this scenario has editable numbers; startCampaign then gives every enemy as many
		// planets as the player.
		scenarios.add(new Scenario(5, 2, 2, new int[] {2, 2}, "Set the numbers yourself.\nEach enemy gets as many planets as you.",
				"Your own galaxy", universe, true));
		scenarioMenu = new Dropdownmenu(font, 200, 40, 500, 56);
		for (Scenario s : scenarios)
			scenarioMenu.addMenuChoice(s.getName(), true);
	}

	/** The Label that shows the text in atom letters */
	public Label getStringInAtoms(String text, String name, float x, float y, byte type) {
		return new Label(x, y, text, name, type);
	}

	private void press(Boksi b) {
		// Start does nothing until a scenario is chosen, since the number boxes are only built
		// then.
		if (b.nimi == "Start" && chosen == null)
			return;
		if (b.isToggle) {
			b.switchToggle();
			music.flipSound();
		}
		// Arcade game: not a campaign battle, so clearing a boss moves on to the next level
		// instead of ending.
		if (b.nimi == "Play")
			model.newGame(1, false);
		if (b.nimi == "Start")
			startCampaign();
		if (!b.viewDestination.isEmpty())
			view.setView(b.viewDestination);
	}

	private void keyPressed(int key) {
		// Escape in battle counts as a loss; in a campaign battle that lets the attacking fleet
		// take the player's planet. The view is then no longer Battle, so the return below skips
		// the battle keys.
		if (key == Keyboard.KEY_ESCAPE && view.getViews() == "Battle")
			endBattle(false);
		else if (key == Keyboard.KEY_ESCAPE)
			view.setView("Menu");
		if (view.getViews() != "Battle")
			return;
		if (key == Keyboard.KEY_X)
			model.player.shootPowerShot();
		if (key == Keyboard.KEY_C)
			model.player.launchMissile();
		if (key == Keyboard.KEY_T)
			model.player.toggleTacticalDisplay();
		if (key == Keyboard.KEY_ADD || key == Keyboard.KEY_EQUALS)
			music.turnVolumeUp();
		if (key == Keyboard.KEY_SUBTRACT || key == Keyboard.KEY_MINUS)
			music.turnVolumeDown();
	}

	//--------- SCENARIO SETUP ---------

	private void scenarioSetup(int mx, int my, boolean click) {
		if (chosen != null) {
			// These boxes exist here because chosen is only set by chooseScenario, which builds
			// them.
			for (arvoBoksi a : new arvoBoksi[] {ownPlanets, neutralPlanets, enemies}) {
				a.changeValue(mx, my, click);
				for (Boksi b : new Boksi[] {a.nimi, a.vielaPienempi, a.pienempi, a.arvo, a.isompi, a.vielaIsompi}) {
					TextureImpl.bindNone();
					b.drawMe(font);
				}
			}
			dtools.drawTextArray(font, new ArrayList<String>(Arrays.asList(chosen.getDescription().split("\n"))), 150,
					300, Color.white, false);
		}
		TextureImpl.bindNone();
		scenarioMenu.drawMe(mx, my, click);
		if (scenarioMenu.chosenOneWasChanged) {
			// The flag is cleared so a change is handled once; re-choosing the same scenario keeps
			// the boxes and their edited values.
			scenarioMenu.chosenOneWasChanged = false;
			for (Scenario s : scenarios)
				if (s.getName().equals(scenarioMenu.getChosenOne()) && s != chosen)
					chooseScenario(s);
		}
	}

	/** The boxes show the chosen scenario's numbers, frozen unless it is changeable */
	private void chooseScenario(Scenario s) {
		chosen = s;
		boolean frozen = !s.changeable;
		ownPlanets = new arvoBoksi("Own planets", s.getOwnPlanets() + "", 1, 10, new Point(200, 150),
				new Point(462, 170), "Scenario", dtools, frozen);
		neutralPlanets = new arvoBoksi("Neutral planets", s.getNeutralPlanets() + "", 0, 20, new Point(200, 180),
				new Point(462, 200), "Scenario", dtools, frozen);
		enemies = new arvoBoksi("Enemies", s.getNumberOfEnemies() + "", 1, 5, new Point(200, 210), new Point(462, 230),
				"Scenario", dtools, frozen);
	}

	private void startCampaign() {
		int[] enemyPlanets = chosen.getNumbersOfEnemiesPlanets();
		// For example, 3 enemies and 2 own planets give {2, 2, 2}; otherwise the scenario's own
		// planet counts per enemy are kept.
		if (chosen.changeable) {
			enemyPlanets = new int[enemies.arvoAsNumber];
			Arrays.fill(enemyPlanets, ownPlanets.arvoAsNumber);
		}
		// The campaign gets a new Scenario built from the box values, so the chosen entry in the
		// menu is left as it was.
		universe.startScenario(new Scenario(neutralPlanets.arvoAsNumber, ownPlanets.arvoAsNumber, enemies.arvoAsNumber,
				enemyPlanets, chosen.getDescription(), chosen.getName(), universe, chosen.changeable));
	}

	//--------- CAMPAIGN ---------

	private Color getColor(CampaignPlayer c) {
		return OWNER_COLORS[universe.getCampaignPlayers().indexOf(c) % OWNER_COLORS.length];
	}

	private void campaignMap(int mx, int my) {
		// A waiting attack replaces the map: the level is 1 + strength / 10, so strength 25 gives
		// level 2. As a campaign battle it ends once that level's boss falls, and the Universe
		// does not tick until endBattle returns to this view.
		if (universe.attackingFleet != null) {
			model.newGame(1 + universe.attackingFleet.strength / 10, true);
			view.setView("Battle");
			return;
		}
		// The tick runs before drawing, so each frame shows the state just computed.
		universe.Live();
		Planet pointed = null;
		for (Planet p : universe.getPlanets())
			if (p.isVisible()) {
				getColor(p.getOwner()).bind();
				DrawingTools.drawCircle(p.getXx(), p.getYy(), 12);
				// A planet counts as pointed at within 10 pixels of the mouse; when several are
				// that close, the last visible one in the list wins.
				if (Math.hypot(p.getXx() - mx, p.getYy() - my) < 10)
					pointed = p;
			}
		for (Fleet f : universe.fleets)
			if (f.isVisible()) {
				getColor(f.owner).bind();
				DrawingTools.drawRectangle(f.getXx() + 6, f.getYy() - 9, f.getXx() + 10, f.getYy() - 5);
			}
		for (Battle b : universe.battles)
			DrawingTools.drawText(font, b.xcoord, b.ycoord - 25, b.str1 + " vs " + b.str2, Color.white);
		int y = 560;
		for (CampaignPlayer c : universe.getCampaignPlayers())
			if (c.nimi != "None") {
				DrawingTools.drawText(font, 10, y += 16, c.nimi + "  " + c.getModeInText() + "  planets "
						+ universe.getPlanets(c.nimi) + "  fleets " + c.getTotalNumberOfFleets() + "  fuel "
						+ c.getTotalAmountOfFuel() + "  resources " + c.getTotalAmountOfResources(), getColor(c));
			}
		if (pointed != null) {
			ArrayList<String> info = new ArrayList<String>(Arrays.asList(pointed.getOwner().nimi,
					pointed.getActualProductionInText(), pointed.getCurrentProduction(),
					"Fleet " + pointed.getFleetStrength(), "Defences " + pointed.getPlanetaryDefences()));
			dtools.drawTextArray(font, info, 520, 10, Color.white, false);
		}
	}

	//--------- BATTLE ---------

	private void battle() {
		Player p = model.player;
		float speed = 1.5f;
		if (Keyboard.isKeyDown(Keyboard.KEY_LEFT))
			p.move(-speed, 0);
		if (Keyboard.isKeyDown(Keyboard.KEY_RIGHT))
			p.move(speed, 0);
		if (Keyboard.isKeyDown(Keyboard.KEY_UP))
			p.move(0, -speed);
		if (Keyboard.isKeyDown(Keyboard.KEY_DOWN))
			p.move(0, speed);
		if (Keyboard.isKeyDown(Keyboard.KEY_SPACE))
			p.shoot();
		// Movement and shots from this frame's keys are applied before the world tick.
		model.Live();
		GL11.glPointSize(model.getZoomLevel());
		GL11.glPushMatrix();
		// Shifts the playfield right past the left border, so entity coordinates start at the
		// playfield's edge.
		GL11.glTranslatef(100, 0, 0);
		draw(p);
		for (Enemy e : model.getEnemies())
			draw(e);
		for (Bullet b : model.bullets)
			draw(b);
		DrawingTools.drawAtoms(model.residue.toArray(new Atom[0]), 1, 0, 0, false, false, new byte[0]);
		TacticalDisplay td = p.td;
		// The radar and enemy marks appear only while the tactical display's fade is above zero.
		if (p.getTDAlpha() > 0) {
			DrawingTools.drawAtoms(td.radar.getRep(), p.getTDAlpha(), (int) td.radar.xx, (int) td.radar.yy, false,
					false, new byte[0]);
			for (float[] c : td.safeEnemyCoords)
				DrawingTools.drawAtoms(SAFE_MARK, p.getTDAlpha(), (int) c[0], (int) c[1], false, false, new byte[0]);
			for (float[] c : td.dangerousEnemyCoords)
				DrawingTools.drawAtoms(DANGER_MARK, p.getTDAlpha(), (int) c[0], (int) c[1], false, false, new byte[0]);
		}
		for (Label l : td.onPlayer)
			if (l.willBeDrawn && (p.getTDAlpha() > 0 || l.timeToLive > 0))
				DrawingTools.drawAtoms(l.getRep(), l.timeToLive > 0 ? 1 : l.alpha, (int) l.xx, (int) l.yy, false,
						false, new byte[0]);
		for (Label l : td.letters)
			DrawingTools.drawAtoms(l.getRep(), 1, (int) l.xx, (int) l.yy, false, false, new byte[0]);
		// After this scale the targetting brackets are given in atoms, multiplied by the zoom of
		// 3.
		GL11.glScalef(model.getZoomLevel(), model.getZoomLevel(), 0);
		GL11.glColor3f(1, 0, 0);
		for (float[] c : td.trackedEnemyCoords)
			DrawingTools.drawTargetting(c[0] - 100f / c[4], c[1] - 100f / c[4], c[0] + c[2], c[1] + c[3], 0);
		GL11.glPopMatrix();
		DrawingTools.drawBorders();
		DrawingTools.drawText(font, 10, 10, "Level " + model.level, Color.white);
		// Shown in thousands: an enemy shot takes 1000, 2000 or 3000 by its weapon type.
		DrawingTools.drawText(font, 10, 30, "Shields " + p.shields / 1000, Color.white);
		if (!p.isAlive())
			endBattle(false);
		if (model.battleWon)
			endBattle(true);
	}

	private void draw(Entity e) {
		DrawingTools.drawAtoms(e.getRep(), 1, (int) e.xx, (int) e.yy, false, false, new byte[0]);
	}

	/** Arcade: back to the menu; campaign: the outcome goes back to the Universe */
	private void endBattle(boolean won) {
		// campaignBattle was set by newGame, so arcade games go back to the menu and campaign
		// battles report to the Universe.
		if (model.campaignBattle) {
			universe.attackOutcome(won);
			view.setView("Campaign");
		} else
			view.setView("Menu");
	}
}
