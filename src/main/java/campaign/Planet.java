/*
 * Models one planet on the campaign map: its random production, fuel and resource values, its
 * owner, the fleet in orbit and a one-project-at-a-time production queue. Live is the per-tick
 * driver. It lowers safeness under threat and refreshes the preferred fleet count every 50 ticks.
 * It adds to resourcePile, lets letsProduce finish the current project once the pile covers its
 * cost, and then picks the next project by safety and the owner's mode. Each finished project and
 * each change of owner goes through resetProductionAndPile. setOwner also calls back into the
 * Universe to recheck visibility and fleet counts.
 */
package campaign;

import java.util.ArrayList;
import java.util.Random;

public class Planet {

	protected float productionPotential;
	/**
	 * Starts at 1. It is the rate fed into resourcePile and the value tested against the 100 and
	 * 200 thresholds in Live.
	 */
	protected float actualProduction = 1;
	private int fuelAmount;
	private int resources;
	protected CampaignPlayer owner;
	protected int mode = 0;
	/**
	 * Live reads index 0 as the neighbour whose owner and fleet are compared, so the list must be
	 * filled before Live runs for an owned planet.
	 */
	protected ArrayList<Planet> planetsClosestToDistant;
	private double preferredNumberOfFleets = 10;
	private Fleet fleetInOrbit;
	protected boolean underAttack;
	private int xx;
	private int yy;
	protected String nimi;
	protected Universe maailma;
	protected int fleets;
	protected Random r;
	protected boolean depot = false;
	protected boolean isVisible = false;
	private int radarCoverage = 200;
	/**
	 * Grows every active tick and is emptied whenever a project completes or the owner changes.
	 */
	private float resourcePile = 0f;
	private int planetaryDefences;
	/**
	 * Holds "None", "Factories", "Terraforming", "Fleets", "Shipyard" or "Planetary defences";
	 * "None" means Live may choose a new project.
	 */
	private String currentProduction;
	/**
	 * Lowered by threat checks in Live and by setSafe(false), and reset to 0 at the end of each
	 * tick that gets past the mode check.
	 */
	private int safeness = 0;
	/**
	 * Multiplied by the owner's total fleet strength every 50 ticks to give
	 * preferredNumberOfFleets.
	 */
	protected double preferredFleetFactorial;
	/**
	 * Counts Live calls and wraps back to 0 at 10000.
	 */
	private int ticks;
	private boolean isSafe;
	private boolean hasShipYard;

	public String getCurrentProduction() {
		return currentProduction;
	}

	public void setHasShipYard(boolean hasShipYard) {
		this.hasShipYard = hasShipYard;
	}

	public boolean isHasShipYard() {
		return hasShipYard;
	}

	public int getRadarCoverage() {
		return radarCoverage;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	public boolean isDepot() {
		return depot;
	}

	public void setDepot(boolean depot) {
		this.depot = depot;
	}

	/**
	 * Returns a new list with the first amount neighbours; subList throws if amount exceeds the
	 * list size.
	 */
	public ArrayList<Planet> getClosestPlanets(int amount) {
		return new ArrayList<Planet>(planetsClosestToDistant.subList(0, amount));
	}

	public int getFleetStrength() {
		if (fleetInOrbit != null)
			return fleetInOrbit.strength;
		else
			return 0;
	}

	/**
	 * productionPotential is 50..99. painotus (0..2) splits the two stocks: one gets
	 * painotus*10+0..9 and the other (3-painotus)*10+0..9, with a coin flip choosing which. For
	 * example, painotus 1 on the first branch gives fuel 10..19 and resources 20..29.
	 */
	Planet(int x, int y, String name, Universe u, CampaignPlayer c) {
		r = new Random();
		productionPotential = r.nextInt(50) + 50;
		int painotus = r.nextInt(3);
		if (r.nextBoolean()) {
			setFuelAmount(painotus * 10 + r.nextInt(10));
			setResources((3 - painotus) * 10 + r.nextInt(10));
		} else {
			setResources(painotus * 10 + r.nextInt(10));
			setFuelAmount((3 - painotus) * 10 + r.nextInt(10));
		}
		owner = c;
		setXx(x);
		setYy(y);
		this.nimi = name;
		this.maailma = u;
		// Starting planets of "Player1" are depots and visible from the start.
		if (c.nimi == "Player1") {
			depot = true;
			isVisible = true;
		}
		ticks = 0;
		planetsClosestToDistant = new ArrayList<Planet>();
		isSafe = true;
		hasShipYard = false;
		currentProduction = "None";
	}

	public double getPreferredNumberOfFleets() {
		return preferredNumberOfFleets;
	}

	public void setPreferredNumberOfFleets(double preferredNumberOfFleets) {
		this.preferredNumberOfFleets = preferredNumberOfFleets;
	}

	public Fleet getFleetInOrbit() {
		return fleetInOrbit;
	}

	public void currentFleetLeftOrbit() {
		fleetInOrbit = null;
	}

	/**
	 * f must be non-null; the fleet is moved onto the planet's coordinates and marked as orbiting.
	 */
	public void setFleetInOrbit(Fleet f) {
		f.current = this;
		fleetInOrbit = f;
		fleetInOrbit.setXx(this.getXx());
		fleetInOrbit.setYy(this.getYy());
		f.inOrbit = true;
	}

	public void setActualProduction(float p) {
		actualProduction = p;
	}

	/**
	 * Any owner other than "None" sets mode 1, which getProductionInText shows as "Factories". A
	 * capture clears defences, marks the planet safe and drops the current project and pile.
	 */
	public void setOwner(CampaignPlayer c) {
		owner = c;
		if (c.nimi != "None")
			mode = 1;
		if (c.nimi == "Player1") {
			isVisible = true;
			depot = true;
			// Pelaaja valtasi planeetan, siispä laitetaan se myös
			// kokoontumispisteeksi.
			c.rallyingPoint = this;
		}
		isSafe = true;
		planetaryDefences = 0;
		maailma.checkPlanetVisibility();
		maailma.checkPlanetFleetAmount();
		resetProductionAndPile();
	} // end setOwner

	public String getName() {
		return nimi;
	}

	/**
	 * The comparison is strict: for (0,0) and (3,4) the distance is 5, so threshold 5 gives false
	 * and threshold 6 gives true.
	 */
	public boolean areTheyClose(float x1, float y1, float x2, float y2, int threshold) {
		if (threshold > Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)))
			return true;
		else
			return false;
	} // end areTheyClose

	/**
	 * Only ever switches visibility on; a planet is never hidden again here.
	 */
	public void checkVisibility() {
		for (Planet p : maailma.getPlanetsByOwner("Player1")) {
			if (areTheyClose(p.getXx(), p.getYy(), this.getXx(), this.getYy(), p.getRadarCoverage())) {
				isVisible = true;
				break;
			} // end if
		} // end for
	} // end checkVisibility

	public int getSafeness() {
		return safeness;
	}

	public void Live() {
		if (owner.nimi == "None")
			return;
		ticks++;
		// If the nearest neighbour has another owner and 0.8 times its fleet beats ours, safeness
		// drops. For example, neighbour 10 gives 8 > 7, so it drops.
		if (planetsClosestToDistant.get(0).owner != this.owner) {
			if (planetsClosestToDistant.get(0).getFleetStrength() * 0.8 > this.getFleetStrength())
				safeness--;
		}
		if (ticks % 50 == 0) {
			preferredNumberOfFleets = preferredFleetFactorial * maailma.getStrengthForAllFleets(owner);
		}
		if (ticks == 10000)
			ticks = 0;

		if (fleetInOrbit != null && fleetInOrbit.strength == 0)
			fleetInOrbit = null;

		// Owners in mode 0 stop here, so their planets gather no resources and start no projects.
		if (owner.getMode() == 0)
			return;

		// Example: production 100 and efficiency 0.4 add 4 per tick.
		resourcePile = resourcePile + (actualProduction * owner.getProductionEfficency()) / 10;

		// Finishing runs before selection, so a completed project frees the slot for a new choice
		// in the same tick.
		if (currentProduction != "None")
			letsProduce();

		// Pick the next production according to safety and the owner's mode.
		if (currentProduction == "None") {
			if (!isSafe) {
				if (hasShipYard)
					currentProduction = "Fleets";
				else
					currentProduction = "Planetary defences";
			} else {
				// At exactly 100 production none of the three ATTACK tests hold, so the fallback
				// below decides.
				if (owner.getMode() == CampaignPlayer.ATTACK) {
					if (actualProduction > 100 && hasShipYard == false)
						currentProduction = "Shipyard";
					if (hasShipYard && actualProduction > 100)
						currentProduction = "Fleets";
					if (actualProduction < 100)
						currentProduction = "Factories";
				}
				if (owner.getMode() == CampaignPlayer.BUILDFLEETS) {
					if (hasShipYard)
						currentProduction = "Fleets";
					else
						currentProduction = "Shipyard";
				}
				// At production 100 or more with potential 200 or more, IMPROVE chooses nothing
				// and the fallback decides.
				if (owner.getMode() == CampaignPlayer.IMPROVE) {
					if (actualProduction < 100)
						currentProduction = "Factories";
					else {
						if (productionPotential < 200) {
							currentProduction = "Terraforming";
						}
					}
				}
				if (owner.getMode() == CampaignPlayer.COLONIZE) {
					if (hasShipYard && actualProduction > 100)
						currentProduction = "Fleets";
					else if (!hasShipYard && actualProduction > 100)
						currentProduction = "Shipyard";
					else
						currentProduction = "Factories";
				}
			}
		}
		// Fallback when nothing was chosen above.
		if (currentProduction == "None") {
			// Later tests override earlier ones: above 200 production, Shipyard or Fleets replaces
			// Factories.
			if (productionPotential > actualProduction)
				currentProduction = "Factories";
			if (actualProduction > 200 && hasShipYard == false)
				currentProduction = "Shipyard";
			if (actualProduction > 200 && hasShipYard)
				currentProduction = "Fleets";
		}

		// The unsafe flag set by setSafe(false) only steers the choice made in this tick.
		if (!isSafe)
			isSafe = true;
		safeness = 0;
	} // Planet.live()

	public float getProductionPotential() {
		return productionPotential;
	}

	private void letsProduce() {
		if (currentProduction.equals("Factories")) {
			// Factory cost rises with output. At production 100 the pile must reach the base cost
			// plus 10000.
			if (resourcePile >= owner.neededResourcesForFactories + actualProduction * 100) {
				actualProduction = actualProduction + 1;
				resetProductionAndPile();
			}
			return;
		}
		if (currentProduction.equals("Terraforming")) {
			if (resourcePile >= owner.neededResourcesForTerraforming) {
				// Each terraforming step raises potential by only 0.1.
				productionPotential = productionPotential + 0.1f;
				resetProductionAndPile();
			}
			return;
		}
		if (currentProduction.equals("Fleets")) {
			if (resourcePile >= owner.neededResourcesForFleets) {
				addToFleets();
				resetProductionAndPile();
			}
			return;
		}
		if (currentProduction.equals("Shipyard")) {
			if (resourcePile >= owner.neededResourcesForShipYard) {
				hasShipYard = true;
				resetProductionAndPile();
			}
			return;
		}
		if (currentProduction.equals("Planetary defences")) {
			if (resourcePile >= owner.neededResourcesForPlanetaryDefences) {
				setPlanetaryDefences(getPlanetaryDefences() + 1);
				resetProductionAndPile();
			}
			return;
		}
	} // end letsProduce

	protected void resetProductionAndPile() {
		currentProduction = "None";
		resourcePile = 0.0f;
	}

	private ArrayList<Planet> scanForTargets() {
		return maailma.getPlanets();
	}

	/**
	 * Creates a fleet and registers it with the Universe when none orbits, then adds one unit of
	 * strength.
	 */
	private void addToFleets() {
		if (fleetInOrbit == null) {
			// Planeetalla ei ennestään ole laivastoa, tehdään uusi.
			fleetInOrbit = new Fleet(this, owner, maailma);
			fleetInOrbit.number = maailma.getNextFleetNumber();
			maailma.fleets.add(fleetInOrbit);
			fleetInOrbit.setVisible(isVisible);
		}
		fleetInOrbit.addToStrength(1);
	}

	public CampaignPlayer getOwner() {
		return owner;
	}

	public int getXPlace() {
		return this.getXx();
	}

	public int getYPlace() {
		return this.getYy();
	}

	/**
	 * Buckets the production ratio. For example, 30/100 = 0.3 gives "Low"; a ratio of 0 gives an
	 * empty string.
	 */
	public String getActualProductionInText() {
		if (actualProduction / productionPotential == 0)
			return "";
		else if (actualProduction / productionPotential < 0.2) {
			return "Very Low";
		} else if (actualProduction / productionPotential < 0.4)
			return "Low";
		else if (actualProduction / productionPotential < 0.6)
			return "Medium";
		else if (actualProduction / productionPotential < 0.7)
			return "Good";
		else if (actualProduction / productionPotential < 0.9)
			return "Very Good";
		else
			return "Full";
	}

	public int getActualProductionInPercentage() {
		// The cast truncates, so 45.7% becomes 45.
		return (int) ((actualProduction / productionPotential) * 100);
	}

	public int getActualProduction() {
		return (int) actualProduction;
	}

	/**
	 * Mode 0 shows nothing, mode 1 "Factories" and any other mode "Fleets".
	 */
	public String getProductionInText() {
		if (mode == 0)
			return "";
		else if (mode == 1) {
			return "Factories";
		} else {
			return "Fleets";
		}
	}

	public int getXx() {
		return xx;
	}

	public void setXx(int xx) {
		this.xx = xx;
	}

	public int getYy() {
		return yy;
	}

	public void setYy(int yy) {
		this.yy = yy;
	}

	public boolean isSafe() {
		return isSafe;
	}

	public void setSafe(boolean isSafe) {
		this.isSafe = isSafe;
		// Marking the planet unsafe also costs a point of safeness.
		if (!isSafe)
			safeness--;
	}

	public int getFuelAmount() {
		return fuelAmount;
	}

	public void setFuelAmount(int fuelAmount) {
		this.fuelAmount = fuelAmount;
	}

	public int getResources() {
		return resources;
	}

	public void setResources(int resources) {
		this.resources = resources;
	}

	public int getPlanetaryDefences() {
		return planetaryDefences;
	}

	public void setPlanetaryDefences(int planetaryDefences) {
		this.planetaryDefences = planetaryDefences;
	}
}
