/*
 * Builds a scenario's players and randomly placed planets entirely in its constructor. Players go
 * in a fixed layout: index 0 is "Player1", index 1 is the neutral "None" and the rest are
 * generated enemies. Planets are placed by redrawing candidates until they keep a minimum spacing
 * from earlier ones. Map size comes from the Universe's kentta, so it must be set before
 * construction.
 */
package campaign;

import java.util.ArrayList;
import java.util.Random;

public class Scenario {
    int neutralPlanets, ownPlanets, numberOfEnemies;
    int[] numbersOfEnemiesPlanets;
    CampaignPlayer[] players;
    ArrayList<Planet> planets;
    String description;
    StellarLocation[] places;
    String name;
	private Universe Maailma;
	public boolean changeable = false;
	Random r;
	
    public Scenario(int np, int op, int noe, int[] noep, String desc, String n, Universe u, boolean change) {
    	Maailma = u;
    	r = new Random();
        neutralPlanets = np;
        ownPlanets = op;
        numberOfEnemies = noe;
        // Must run before fillPlanets, which walks the players array.
        fillPlayers(numberOfEnemies);
        numbersOfEnemiesPlanets = noep;
        fillPlanets(numbersOfEnemiesPlanets);
        description = desc;
        places = new StellarLocation[1];
        changeable = change;
        name = n;
    }

    private void fillPlanets(int[] numbersOfEnemiesPlanets) {
        // Player 0 gets own planets, player 1 the neutral ones, the rest the enemies' counts.
        planets = new ArrayList<Planet>();
        // Index t maps players to counts, so noep needs at least numberOfEnemies entries; with 3
        // enemies it reads noep[0..2].
        int t = 0;
        for (CampaignPlayer p : players) {
            if (t == 0)
                fillCampaignPlayerPlanets(p, ownPlanets);
            else if (t == 1)
                fillCampaignPlayerPlanets(p, neutralPlanets);
            else
                fillCampaignPlayerPlanets(p, numbersOfEnemiesPlanets[t - 2]);
            t++;
        }
    }

    public boolean isPlanetFarEnough(Planet p, int distance) {
        int xErotus, yErotus;
        for (Planet p2 : planets) {
        	xErotus = p.getXx() - p2.getXx();
        	yErotus = p.getYy() - p2.getYy();
        	// Only planets already added are checked, and a spacing exactly equal to distance
        	// passes.
        	if (Math.sqrt(xErotus * xErotus + yErotus * yErotus) < distance)
                return false;
        }
        return true;
    }

    private void fillCampaignPlayerPlanets(CampaignPlayer p, int i) {
        int xkoko = Maailma.kentta.getXsize() * Maailma.kentta.getZoomLevel();
        int ykoko = Maailma.kentta.getYsize() * Maailma.kentta.getZoomLevel();
        int distance = 50;
        Planet newPlanet;
        // The retry counter is shared by every planet in this call. After 10000 retries in total,
        // later planets are added without a spacing check.
        int laskuri = 0;
        for (int plan = 0; plan < i; plan++) {
            // First candidates lie in x 100..xkoko-1 and y 50..ykoko-151, which needs xkoko > 100
            // and ykoko > 200; retries draw from the whole map.
            newPlanet = new Planet(r.nextInt(xkoko - 100) + 100, r.nextInt(ykoko - 200) + 50, "Planet #", Maailma, p);
            while (!isPlanetFarEnough(newPlanet, distance) && laskuri < 10000) {
            		laskuri++;
            		newPlanet = new Planet(r.nextInt(xkoko), r.nextInt(ykoko), "Planet #", Maailma, p);
            		if (laskuri == 10000)
                        System.out.println("We've reached the limits of Universe itself.");
            }
            // Non-neutral planets start at production 100 with a shipyard.
            if (p.nimi != "None"){
            	newPlanet.actualProduction = 100;
            	newPlanet.setHasShipYard(true);
            }
            planets.add(newPlanet);
        }
    }

    private void fillPlayers(int numberOfEnemies) {
        int j;
        // Two fixed slots come before the enemies.
        players = new CampaignPlayer[numberOfEnemies + 2];
        players[0] = new CampaignPlayer("Player1", 20, 10, 0.4f, 10, Maailma);
        players[1] = new CampaignPlayer("None", 0, 0, 0f, 0, Maailma);
        for (j = 2; j < numberOfEnemies + 2; j++) {
            players[j] = new CampaignPlayer(Maailma);
        }
    }

	public String getName() {
		return name;
	}

	public int getNeutralPlanets() {
		return neutralPlanets;
	}

	public int getOwnPlanets() {
		return ownPlanets;
	}

	public int getNumberOfEnemies() {
		return numberOfEnemies;
	}

	public int[] getNumbersOfEnemiesPlanets() {
		return numbersOfEnemiesPlanets;
	}

	public String getDescription() {
		return description;
	}

	public StellarLocation[] getPlaces() {
		return places;
	}
	
    
    
}
