/*
 * Tests the campaign Universe: starting a scenario, running the simulation through Live, fleet
 * battles, ground battles and the outcome of an enemy attack on the player. The start helper
 * builds a Universe and starts a Scenario in it. The fleet helper adds a fleet by hand at a
 * planet, with the next fleet number and a chosen strength. Tests use the owner names "Player1"
 * and "None", and take index 2 of getCampaignPlayers as an enemy that owns a base planet.
 */
package campaign;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

import peli.Model;

public class UniverseTest {

	// As the start joins them
	private Universe start(int np, int op, int noe, int[] noep) {
		Universe u = new Universe(new Model(null));
		u.startScenario(new Scenario(np, op, noe, noep, "desc", "name", u, false));
		return u;
	}

	private Fleet fleet(Universe u, Planet p, int strength) {
		Fleet f = new Fleet(p, p.owner, u);
		// Taking the number from getNextFleetNumber keeps it unique among the fleets Universe
		// numbers itself; adding it to fleets lets Live and the lookups see it.
		f.number = u.getNextFleetNumber();
		f.strength = strength;
		u.fleets.add(f);
		return f;
	}

	private double dist(Planet a, Planet b) {
		return Math.hypot(a.getXx() - b.getXx(), a.getYy() - b.getYy());
	}

	@Test
	public void scenarioBecomesTheCampaign() {
		Universe u = start(1, 1, 0, new int[0]);
		// What an earlier campaign left behind is dropped
		Fleet old = fleet(u, u.getPlayerOrbitingPlanet(), 3);
		u.attackingFleet = old;
		// A battle record that refers to the old fleet, to show that startScenario clears it.
		u.battles.add(new Battle(old.number, 9, 0, 0, 3, 3));
		Scenario s = new Scenario(3, 2, 1, new int[] { 2 }, "desc", "name", u, false);
		// A neutral planet inside the radar of the player's planet
		Planet seen = s.planets.get(2);
		// Places the neutral planet 10 units from planet 0, which the comment above takes as the
		// player's planet.
		seen.setXx(s.planets.get(0).getXx() + 10);
		seen.setYy(s.planets.get(0).getYy());
		u.startScenario(s);
		assertTrue(u.fleets.isEmpty() && u.battles.isEmpty());
		assertNull(u.attackingFleet);
		assertEquals("None", seen.owner.nimi);
		assertTrue(seen.isVisible());
		// The worked count is 3 neutral + 2 own + 2 for the single enemy = 7 planets.
		assertEquals(s.planets, u.getPlanets());
		assertEquals(Arrays.asList(s.players), u.getCampaignPlayers());
		assertEquals(7, u.getPlanets().size());
		// new String makes a distinct object, so getPlanets has to match owner names by content,
		// not by reference.
		assertEquals(2, u.getPlanets(new String("Player1")));
		assertEquals(3, u.getPlanetsByOwner(new String("None")).size());
		float cap = 0;
		for (Planet p : u.getPlanets())
			cap += p.productionPotential;
		assertEquals(cap, u.getWholeUniverseProductionCap(), 0.01f);
		Planet home = u.getPlayerOrbitingPlanet();
		assertSame(u.getPlanetsByOwner("Player1").get(0), home);
		for (Planet p : u.getPlanets()) {
			ArrayList<Planet> near = p.planetsClosestToDistant;
			// Each planet's list holds the 6 other planets, in order of rising distance, and never
			// the planet itself.
			assertEquals(6, near.size());
			assertFalse(near.contains(p));
			for (int i = 1; i < near.size(); i++)
				assertTrue(dist(p, near.get(i - 1)) <= dist(p, near.get(i)));
			// preferredFleetFactorial is the planet's share of the total production cap.
			assertEquals(p.productionPotential / cap, p.preferredFleetFactorial, 1e-6);
			if (dist(home, p) < home.getRadarCoverage())
				assertTrue(p.isVisible());
		}
	}

	@Test
	public void economyAndAiBuildFleets() {
		Universe u = start(3, 1, 1, new int[] { 1 });
		for (int t = 0; t < 1500; t++) {
			u.Live();
			// While any neutral planet is left, every owner except "None" must be in COLONIZE mode
			// and "None" in mode 0.
			if (u.getPlanets("None") > 0) {
				for (CampaignPlayer c : u.getCampaignPlayers())
					assertEquals(c.nimi == "None" ? 0 : CampaignPlayer.COLONIZE, c.getMode());
			}
		}
		assertFalse(u.fleets.isEmpty());
		int next = u.getNextFleetNumber();
		HashSet<Integer> numbers = new HashSet<Integer>();
		for (Fleet f : u.fleets) {
			// Numbers are positive, below the next number to be issued and never repeated.
			assertTrue(f.number > 0 && f.number < next);
			assertTrue(numbers.add(f.number));
		}
		for (CampaignPlayer c : u.getCampaignPlayers()) {
			int sum = 0;
			for (Fleet f : u.fleets)
				if (f.owner == c)
					sum += f.strength;
			assertEquals(sum, u.getStrengthForAllFleets(c));
		}
		assertTrue(u.getStrengthForAllFleets(u.getCampaignPlayers().get(0)) > 0);
		// After this call each planet's fleets field must equal getFleetStrength.
		u.checkPlanetFleetAmount();
		int total = 0;
		for (Planet p : u.getPlanets()) {
			assertEquals(p.getFleetStrength(), p.fleets);
			total += p.fleets;
		}
		assertTrue(total > 0);
	}

	@Test
	public void fleetsColonizeNeutralPlanets() {
		Universe u = start(2, 1, 0, new int[0]);
		// Two neutral planets and one of the player's; the loop stops as soon as one neutral
		// planet is taken, giving up after 20000 ticks.
		for (int t = 0; t < 20000 && u.getPlanets("None") == 2; t++)
			u.Live();
		assertTrue(u.getPlanets("None") < 2);
		// The colonized planet went to the player, who now has 2.
		assertEquals(2, u.getPlanets("Player1"));
	}

	@Test
	public void fleetBattleEndsWithOneFleet() {
		Universe u = start(1, 1, 1, new int[] { 1 });
		Planet home = u.getPlayerOrbitingPlanet();
		Planet base = u.getPlanetsByOwner(u.getCampaignPlayers().get(2).nimi).get(0);
		Fleet a = fleet(u, home, 90), b = fleet(u, base, 10);
		a.setCurrentOrder(new Order("Battle fleet", b));
		b.setCurrentOrder(new Order("Battle fleet", a));
		// Both fleets fight in turn, as their liveIt does
		for (int i = 0; a.strength > 0 && b.strength > 0; i++) {
			int sum = a.strength + b.strength;
			if (i % 2 == 0)
				u.battleItOut(a, b, "test");
			else
				u.battleItOut(b, a, "test");
			assertEquals(sum - 1, a.strength + b.strength);
			// While both fleets live, the single Battle record holds both fleets' numbers and
			// current strengths.
			if (b.strength > 0) {
				assertEquals(1, u.battles.size());
				Battle r = u.battles.get(0);
				assertTrue(r.fleet1 == a.number && r.fleet2 == b.number);
				assertEquals(a.strength, r.str1);
				assertEquals(b.strength, r.str2);
			}
		}
		// The stronger one hits far more often
		assertEquals(0, b.strength);
		assertTrue(a.strength > 80);
		// Once one side is at zero the record is removed, the winner's order becomes "Done" and
		// the loser keeps its own; the next Live drops the zero-strength fleet.
		assertTrue(u.battles.isEmpty());
		assertEquals("Done", a.getCurrentOrder().getOrder());
		assertEquals("Battle fleet", b.getCurrentOrder().getOrder());
		u.Live();
		assertFalse(u.fleets.contains(b));
		assertTrue(u.fleets.contains(a));
	}

	@Test
	public void groundBattleWearsDefencesDown() {
		Universe u = start(1, 1, 1, new int[] { 1 });
		Planet home = u.getPlayerOrbitingPlanet();
		Planet target = u.getPlanetsByOwner(u.getCampaignPlayers().get(2).nimi).get(0);
		Fleet f = fleet(u, home, 50);
		target.setPlanetaryDefences(3);
		int rounds = 0;
		// Each round takes one point off either the fleet or the defences until the planet changes
		// owner; the loop gives up after 1000 rounds.
		while (target.owner != f.owner && rounds++ < 1000) {
			int sum = f.strength + target.getPlanetaryDefences();
			u.groundBattle(f, target);
			if (target.owner != f.owner)
				assertEquals(sum - 1, f.strength + target.getPlanetaryDefences());
		}
		assertSame(f.owner, target.owner);
		// At least three rounds, one for each defence point.
		assertTrue(rounds >= 3);
		// The winning fleet stays in orbit of the planet it took.
		assertSame(f, target.getFleetInOrbit());
		// A fleet that is worn out does not colonize
		Planet neutral = u.getPlanetsByOwner("None").get(0);
		neutral.setPlanetaryDefences(100);
		Fleet weak = fleet(u, target, 1);
		// Strength 1 against 100 defences: the fleet wears out, and further rounds with zero
		// strength do not take the planet.
		for (int i = 0; i < 300; i++)
			u.groundBattle(weak, neutral);
		assertEquals(0, weak.strength);
		assertEquals("None", neutral.owner.nimi);
	}

	// An enemy fleet flies in to the player's planet
	private Fleet raider(Universe u, Planet base, Planet target) {
		Fleet f = fleet(u, base, 10);
		f.setCurrentOrder(new Order("Go to planet", target));
		// Placed on the target with a "Go to planet" order, so one liveIt makes it arrive.
		f.setXx(target.getXx());
		f.setYy(target.getYy());
		f.liveIt();
		return f;
	}

	@Test
	public void attackModeOutcomes() {
		Universe u = start(1, 1, 1, new int[] { 2 });
		Planet home = u.getPlayerOrbitingPlanet();
		CampaignPlayer enemy = u.getCampaignPlayers().get(2);
		Planet base = u.getPlanetsByOwner(enemy.nimi).get(0);
		Fleet f = raider(u, base, home);
		assertSame(f, u.attackingFleet);
		// Leaving orbit left a new fleet at the base
		Fleet left = base.getFleetInOrbit();
		assertNotSame(f, left);
		assertSame(enemy, left.owner);
		assertTrue(u.fleets.contains(left) && left.number > f.number);
		// A second raider arriving while the first attack is pending does not replace
		// attackingFleet.
		Fleet g = raider(u, base, home);
		assertSame(f, u.attackingFleet);
		// true: the attacker's strength drops to 0, the slot is cleared and the planet stays the
		// player's.
		u.attackOutcome(true);
		assertEquals(0, f.strength);
		assertNull(u.attackingFleet);
		assertEquals("Player1", home.owner.nimi);
		// With the slot free, g's next liveIt makes it the attacking fleet.
		g.liveIt();
		assertSame(g, u.attackingFleet);
		// false: the enemy takes the planet, and the player has no orbiting planet left.
		u.attackOutcome(false);
		assertSame(enemy, home.owner);
		assertNull(u.attackingFleet);
		assertNull(u.getPlayerOrbitingPlanet());
	}
}
