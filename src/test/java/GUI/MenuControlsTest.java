/*
 * Tests the menu widgets Boksi, arvoBoksi and Dropdownmenu by feeding them mouse coordinates and
 * then reading their public fields. One real 700x700 OpenGL window is opened before all tests and
 * destroyed after them, because the widgets and the TrueTypeFont draw with GL. Each test builds
 * fresh widgets, so no widget state carries from one test to the next.
 */
package GUI;

import static org.junit.Assert.*;

import java.awt.Font;
import java.awt.Point;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.TrueTypeFont;

public class MenuControlsTest {

	/**
	 * Shared by every widget built here; its argument matches the 700-pixel window.
	 */
	private static final DrawingTools DT = new DrawingTools(700);
	private static TrueTypeFont font;

	@BeforeClass
	public static void openWindow() throws Exception {
		Display.setDisplayMode(new DisplayMode(700, 700));
		Display.create();
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		// Puts the origin at the top-left with y growing downward, so the pixel coordinates the
		// tests pass are screen coordinates.
		GL11.glOrtho(0, 700, 700, 0, 1, -1);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		// Built after Display.create because a TrueTypeFont needs a current GL context; only
		// Dropdownmenu uses it.
		font = new TrueTypeFont(new Font(Font.SANS_SERIF, Font.BOLD, 14), false);
	}

	@AfterClass
	public static void closeWindow() {
		Display.destroy();
	}

	//--------- Boksi ---------

	@Test
	public void boksiHighlightsOnlyStrictlyInside() {
		Boksi b = new Boksi("Play", new Point(250, 250), new Point(450, 290), "Menu", "Battle", DT);
		// Points that lie exactly on the left, right, top and bottom borders. Each follows an
		// inside hit, so the test sees the highlight being cleared and not just never set.
		int[][] edges = {{250, 270}, {450, 270}, {300, 250}, {300, 290}};
		for (int[] p : edges) {
			b.didItHitMe(300, 270);
			assertTrue(b.highlight);
			b.didItHitMe(p[0], p[1]);
			assertFalse(p[0] + "," + p[1], b.highlight);
		}
		// One pixel in from the left and bottom borders still counts, so only the border itself is
		// excluded.
		b.didItHitMe(251, 289);
		assertTrue(b.highlight);
		b.setNoHighlight(true);
		b.didItHitMe(300, 270);
		assertFalse(b.highlight);
		// noHighlight is reset before frozen is tried, so each flag is shown to block highlighting
		// on its own.
		b.setNoHighlight(false);
		b.setFrozen(true);
		b.didItHitMe(300, 270);
		assertFalse(b.highlight);
	}

	@Test
	public void boksiToggleFlips() {
		Boksi sound = new Boksi("Sound", new Point(250, 370), new Point(450, 410), "Menu", "", DT);
		assertFalse(sound.isItOn());
		sound.switchToggle();
		assertTrue(sound.isItOn());
		sound.switchToggle();
		assertFalse(sound.isItOn());
	}

	//--------- arvoBoksi: "<<" x 351..370, "<" 371..390, ">" 421..440, ">>" 441..462 ---------

	private static arvoBoksi box(String n, String v, int min, int max, boolean frozen) {
		// The box spans x 200..462 at y 210..230; y 220 is its middle row and the arrow zones sit
		// at its right end.
		return new arvoBoksi(n, v, min, max, new Point(200, 210), new Point(462, 230), "Scenario", DT, frozen);
	}

	private static void click(arvoBoksi a, int x, int expected) {
		// With true the call acts as a press; the value is checked both as a number and as the
		// text shown.
		a.changeValue(x, 220, true);
		assertEquals(expected, a.arvoAsNumber);
		assertEquals(expected + "", a.arvo.nimi);
	}

	@Test
	public void arrowsStepByOneWithinLimits() {
		arvoBoksi a = box("Enemies", "3", 1, 5, false);
		// x 430 is on ">", but with false the value stays at 3.
		a.changeValue(430, 220, false);
		assertEquals(3, a.arvoAsNumber);
		click(a, 430, 4);
		click(a, 430, 5);
		// Already at the maximum of 5, ">" keeps 5; the same clamp holds at the minimum of 1
		// below.
		click(a, 430, 5);
		click(a, 380, 4);
		click(a, 380, 3);
		click(a, 380, 2);
		click(a, 380, 1);
		click(a, 380, 1);
		// x 300 is inside the box but on no arrow, so nothing changes.
		click(a, 300, 1);
	}

	@Test
	public void doubleArrowsJumpFiveOrToLimit() {
		arvoBoksi a = box("Enemies", "1", 1, 5, false);
		// From 1, ">>" would give 6, which is cut to the maximum 5; "<<" from 5 would give 0, cut
		// to 1.
		click(a, 450, 5);
		click(a, 360, 1);
		arvoBoksi n = box("Neutral planets", "2", 0, 20, false);
		// With range 0..20, ">>" from 2 gives 7 and "<<" returns to 2; a second "<<" would give
		// -3, so it stops at 0.
		click(n, 450, 7);
		click(n, 360, 2);
		click(n, 360, 0);
	}

	@Test
	public void frozenBoxNeverChanges() {
		arvoBoksi a = box("Enemies", "3", 1, 5, true);
		// The frozen flag from the constructor blocks all four arrow zones.
		for (int x : new int[] {360, 380, 430, 450})
			click(a, x, 3);
	}

	//--------- Dropdownmenu: title y 41..56, "A" y 58..69, "B" y 71..82, x 201..500 ---------

	private static Dropdownmenu menu() {
		// The title row covers y 41..56 and x 201..500; "A" is added as selectable and "B" as not.
		Dropdownmenu m = new Dropdownmenu(font, 200, 40, 500, 56);
		m.addMenuChoice("A", true);
		m.addMenuChoice("B", false);
		return m;
	}

	@Test
	public void clickOnAbleChoiceChoosesIt() {
		Dropdownmenu m = menu();
		assertEquals("Choose a scenario!", m.getChosenOne());
		// y 63 is on the "A" row, but the menu is still closed, so the click is ignored.
		m.drawMe(300, 63, true);
		assertEquals("Choose a scenario!", m.getChosenOne());
		m.drawMe(300, 48, true);
		assertTrue(m.open);
		// Choosing "A" also raises chosenOneWasChanged and closes the menu.
		m.drawMe(300, 63, true);
		assertEquals("A", m.getChosenOne());
		assertTrue(m.chosenOneWasChanged);
		assertFalse(m.open);
	}

	@Test
	public void clickOnDisabledChoiceDoesNotChooseIt() {
		Dropdownmenu m = menu();
		m.drawMe(300, 48, true);
		assertTrue(m.open);
		// y 76 is on the disabled "B" row.
		m.drawMe(300, 76, true);
		assertEquals("Choose a scenario!", m.getChosenOne());
		assertFalse(m.chosenOneWasChanged);
	}
}
