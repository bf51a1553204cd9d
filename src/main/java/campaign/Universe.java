package campaign;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import peli.Model;

/**
 * Holds the campaign: planets, players, fleets and battles
 */
public class Universe {

	public Model kentta;
	ArrayList<Planet> planets;
	ArrayList<CampaignPlayer> players;
	public ArrayList<Fleet> fleets;
	public ArrayList<Battle> battles;
	public boolean fleetInTransit;
	private int fleetNumber;
	// Enemy fleet at the player's planet, waiting for the shooter battle
	public Fleet attackingFleet;
	private Random r;

	public Universe(Model m) {
		kentta = m;
		planets = new ArrayList<Planet>();
		players = new ArrayList<CampaignPlayer>();
		fleets = new ArrayList<Fleet>();
		battles = new ArrayList<Battle>();
		r = new Random();
	}

	/** The scenario's players and planets become the campaign */
	public void startScenario(Scenario s) {
		players = new ArrayList<CampaignPlayer>(Arrays.asList(s.players));
		planets = s.planets;
		fleets = new ArrayList<Fleet>();
		battles = new ArrayList<Battle>();
		attackingFleet = null;
		float cap = getWholeUniverseProductionCap();
		for (final Planet p : planets) {
			p.planetsClosestToDistant.clear();
			for (Planet p2 : planets) {
				if (p2 != p)
					p.planetsClosestToDistant.add(p2);
			}
			// Lähin ensin
			p.planetsClosestToDistant.sort((a, b) -> Double.compare(
					Math.hypot(a.getXx() - p.getXx(), a.getYy() - p.getYy()),
					Math.hypot(b.getXx() - p.getXx(), b.getYy() - p.getYy())));
			p.preferredFleetFactorial = p.productionPotential / cap;
		}
		checkPlanetVisibility();
	}

	public ArrayList<Planet> getPlanets() {
		return planets;
	}

	public int getPlanets(String owner) {
		int laskuri = 0;
		for (Planet p : planets) {
			if (p.owner.nimi.equals(owner))
				laskuri++;
		}
		return laskuri;
	}

	public ArrayList<Planet> getPlanetsByOwner(String owner) {
		ArrayList<Planet> palautus = new ArrayList<Planet>();
		for (Planet p : planets) {
			if (p.owner.nimi.equals(owner))
				palautus.add(p);
		}
		return palautus;
	}

	public ArrayList<CampaignPlayer> getCampaignPlayers() {
		return players;
	}

	public float getWholeUniverseProductionCap() {
		float summa = 0f;
		for (Planet p : planets)
			summa = summa + p.productionPotential;
		return summa;
	}

	public int getStrengthForAllFleets(CampaignPlayer c) {
		int summa = 0;
		for (Fleet f : fleets) {
			if (f.owner == c)
				summa = summa + f.strength;
		}
		return summa;
	}

	public int getNextFleetNumber() {
		fleetNumber++;
		return fleetNumber;
	}

	/** A new fleet in the planet's orbit, made as Planet.addToFleets makes one */
	public Fleet makeNewFleet(Planet p) {
		Fleet f = new Fleet(p, p.owner, this);
		f.number = getNextFleetNumber();
		fleets.add(f);
		f.setVisible(p.isVisible);
		return f;
	}

	/** One round of a fleet battle */
	public void battleItOut(Fleet f1, Fleet f2, String s) {
		if (f1.strength > 0 && f2.strength > 0) {
			// The stronger one hits more often
			if (r.nextInt(f1.strength + f2.strength) < f1.strength)
				f2.lessenStrength();
			else
				f1.lessenStrength();
		}
		Battle b = null;
		for (Battle t : battles) {
			if ((t.fleet1 == f1.number && t.fleet2 == f2.number) || (t.fleet1 == f2.number && t.fleet2 == f1.number)) {
				b = t;
				break;
			}
		}
		if (f1.strength == 0 || f2.strength == 0) {
			// Battle over, the tick drops the loser
			if (b != null)
				battles.remove(b);
			if (f1.strength > 0)
				f1.getCurrentOrder().setOrder("Done");
			if (f2.strength > 0)
				f2.getCurrentOrder().setOrder("Done");
			return;
		}
		if (b == null)
			battles.add(new Battle(f1.number, f2.number, (int) f1.getXx(), (int) f1.getYy(), f1.strength, f2.strength));
		else
			b.updateStrengths(f1.strength, f1.number, f2.strength, f2.number);
	}

	/** One round against planetary defences, then colonize when they are gone */
	public void groundBattle(Fleet f, Planet p) {
		if (p.getPlanetaryDefences() > 0 && f.strength > 0) {
			if (r.nextBoolean())
				f.lessenStrength();
			else
				p.setPlanetaryDefences(p.getPlanetaryDefences() - 1);
		}
		if (p.getPlanetaryDefences() == 0 && f.strength > 0)
			f.Colonize(p);
	}

	public void checkPlanetVisibility() {
		for (Planet p : planets)
			p.checkVisibility();
	}

	public void checkPlanetFleetAmount() {
		for (Planet p : planets)
			p.fleets = p.getFleetStrength();
	}

	/** The planet where the player's ship is: Player1's first planet */
	public Planet getPlayerOrbitingPlanet() {
		ArrayList<Planet> omat = getPlanetsByOwner("Player1");
		if (omat.isEmpty())
			return null;
		return omat.get(0);
	}

	/** An enemy fleet reached the player's planet; the first one is kept */
	public void initiateAttackMode(Fleet f) {
		if (attackingFleet == null)
			attackingFleet = f;
	}

	/** Outcome of the shooter battle against attackingFleet */
	public void attackOutcome(boolean won) {
		if (won)
			attackingFleet.strength = 0;
		else
			attackingFleet.Colonize(getPlayerOrbitingPlanet());
		attackingFleet = null;
	}

	/** The campaign's tick */
	public void Live() {
		for (CampaignPlayer c : players)
			c.Live();
		for (Planet p : planets)
			p.Live();
		// liveIt may add fleets, so no for-each
		for (int i = 0; i < fleets.size(); i++)
			fleets.get(i).liveIt();
		for (int i = fleets.size() - 1; i >= 0; i--) {
			if (fleets.get(i).strength == 0)
				fleets.remove(i);
		}
	}
}
