/*
 * Models one campaign player, human or AI, whose Live method runs the turn's strategy. Live totals
 * fuel, resources, production and fleet strength over the player's planets, then sets a production
 * efficiency, a fleet cap and a mode. Fleets read the mode, the cap, minFleetStrength, the primary
 * target and the rallying point when they choose orders, so Live must run before fleets pick
 * orders for that turn. The names "Player1" and "None" get special handling: "None" owns unclaimed
 * planets and never acts.
 */
package campaign;

import java.util.ArrayList;
import java.util.Random;

/**
 * Class that represents user or AI player
 */
public class CampaignPlayer {

	public static final int ATTACK=1;
	public static final int BUILDFLEETS=2;
	public static final int IMPROVE=3;
	public static final int COLONIZE=4;
	
	public int neededResourcesForShipYard=1000000;
	public int neededResourcesForFleets=10000;
	public int neededResourcesForPlanetaryDefences=20000;
	public int neededResourcesForDepot=2000;
	public int neededResourcesForTerraforming=1000;
	public int neededResourcesForFactories=2000;
	Planet bestTargetForPlayer;
	Planet secondaryTarget1;
	Planet secondaryTarget2;
	Planet rallyingPoint;
	public String nimi;
	public int colonizationThreshold;
	public int minFleetStrength;
	public float fleetSpeed;
	private int productionEfficiency;
	private int maxNumberOfFleets;
	private int totalNumberOfFleets;
	private int totalAmountOfFuel;
	private int totalAmountOfResources;
	private int totalAmountOfActualProduction;
	/**
	 * Character values, each from 0.50 to 0.99, fixed instead for "Player1" and "None" by the
	 * named constructor.
	 */
	public float a,b,c;
	private int Mode;
	private Universe maailma;
	private ArrayList <Planet> targets;
	private Random r;
	/**
	 * Fleets compare a planet's actualProduction/productionPotential against this ratio when
	 * deciding whether to add strength to its production.
	 */
	private float fleetsToProductionThreshold;
	
	public int getTotalNumberOfFleets() {
		return totalNumberOfFleets;
	}

	public int getTotalAmountOfFuel() {
		return totalAmountOfFuel;
	}

	public int getTotalAmountOfResources() {
		return totalAmountOfResources;
	}


	public void setUniverse(Universe u){
		maailma=u;
	}

	/**
	 * Default constructor for AI, with a random name
	 */
	public CampaignPlayer(Universe u){
		maailma=u;
		r=new Random();
		targets=new ArrayList();
		nimi=this.randomName();
		colonizationThreshold=5;
		fleetSpeed=0.2f;
		minFleetStrength=5;
		productionEfficiency=10;
		// nextInt(50) gives 0..49; adding 50 and dividing by 100 gives 0.50..0.99 in steps of
		// 0.01.
		a=(r.nextInt(50)+50)/100f;
		b=(r.nextInt(50)+50)/100f;
		c=(r.nextInt(50)+50)/100f;
		fleetsToProductionThreshold=0.8f;
	}

	/**
	 * Builds an eight-letter name of four consonant-vowel pairs, each letter picked at random.
	 */
	private String randomName(){
		String palautus= "";

		for(int j=0;j<4;j++){
			
			palautus=palautus+this.getConsonant();
			palautus=palautus+this.getVowel();
			
		}

		return palautus;
	}

	private String getVowel(){


		int c=r.nextInt(4);
		switch(c){
		case 0:return "A";
		case 1:return "E";
		case 2:return "I";
		case 3:return "O";
		case 4:return "U";
		default:return "Y";
		}
	}

	private String getConsonant(){
		int c=r.nextInt(4);
		switch(c){
		case 0:return "B";
		case 1:return "F";
		case 2:return "T";
		case 3:return "K";
		case 4:return "S";
		default:return "R";
		}
	}

	public ArrayList<Planet> getTargets() {
		return targets;
	}

	/**
	 * Constructor for a named player. "Player1" and "None" get fixed
	 * character values, others get random ones.
	 */
	public CampaignPlayer(String s,int ct, int mfs,float fs,int prdEff,Universe u){
		r=new Random();
		targets=new ArrayList();
		
		nimi=s;
		colonizationThreshold=ct;
		fleetSpeed=fs;
		minFleetStrength=mfs;
		productionEfficiency=prdEff;
		a=(r.nextInt(50)+50)/100f;
		b=(r.nextInt(50)+50)/100f;
		c=(r.nextInt(50)+50)/100f;
		fleetsToProductionThreshold=0.8f;
		if(s=="Player1"){
			a=0f;b=0f;c=0.99f;
		}
		if(s=="None"){a=0.5f;b=0.5f;c=0.5f;}
		maailma=u;
	}

	/**
	 * Live - method is used to make the player's decisions.
	 * While unowned planets remain the player colonizes (Mode=4).
	 * Otherwise the richest enemy planet becomes the target and the
	 * player may switch to attack (Mode=1).
	 */
	public void Live(){
		// The "None" player and players with no planets do nothing, so all totals keep their
		// previous values.
		if(nimi=="None") return;
		if(maailma.getPlanets(nimi)==0) return;
		int underDeveloped=1;
		// Resets to 5 and then gains one per owned planet below, so three planets give 8.
		minFleetStrength=5;
		maxNumberOfFleets=0;
		totalNumberOfFleets=0;
		totalAmountOfActualProduction=0;
		totalAmountOfFuel=0;
		totalAmountOfResources=0;
		for(Planet p :maailma.getPlanetsByOwner(nimi)){
			// Keeps the owned planet holding the most fleets; the field persists between calls, so
			// a higher earlier value is kept unless some planet beats it.
			if(rallyingPoint==null||rallyingPoint.fleets<p.fleets) rallyingPoint=p;
			minFleetStrength++;
			if(p.getActualProductionInPercentage()<50&&p.getProductionPotential()<50f) underDeveloped++;
			totalAmountOfActualProduction=(int) (totalAmountOfActualProduction+p.actualProduction); 
			totalAmountOfFuel=totalAmountOfFuel+p.getFuelAmount();
			totalAmountOfResources=totalAmountOfResources+p.getResources();
			totalNumberOfFleets=totalNumberOfFleets+p.getFleetStrength();
		}

		// The production share sets productionEfficiency. For example, a share of 0.25 passes the
		// 0.05, 0.1 and 0.2 steps and ends at 14. At or below 0.1, the previous value is kept.
		float percentageOfProduction=totalAmountOfActualProduction/maailma.getWholeUniverseProductionCap();
		if(percentageOfProduction>0.1){
			if(percentageOfProduction>0.05) productionEfficiency=11;
			if(percentageOfProduction>0.1) productionEfficiency=12;
			if(percentageOfProduction>0.2) productionEfficiency=14;
			if(percentageOfProduction>0.3) productionEfficiency=17;
			if(percentageOfProduction>0.4) productionEfficiency=20;
			if(percentageOfProduction>0.5) productionEfficiency=25;
		}
		// maxNumberOfFleets becomes the smaller of fuel and resources; fuel 300 and resources 500
		// give 300.
		if(totalAmountOfFuel<=totalAmountOfResources) maxNumberOfFleets=totalAmountOfFuel;
		if(totalAmountOfFuel>totalAmountOfResources) maxNumberOfFleets=totalAmountOfResources;
		// While any unowned planet exists, the player only colonizes, and the target list from the
		// earlier call is left as it was.
		if(maailma.getPlanets("None")!=0){
			Mode=COLONIZE;
			return;
		}


		maailma.getStrengthForAllFleets(this);
		CampaignPlayer weakest=this;
		bestTargetForPlayer=null;
		targets.clear();
		// Picks the planet with the most resources among all other real players; on ties, the
		// first one found stays.
		for(CampaignPlayer c : maailma.getCampaignPlayers()){
			if(c.nimi=="None" || c==this){}else{
				Planet weakestForPlayer=null;

				for(Planet p : maailma.getPlanetsByOwner(c.nimi)){

					if(weakestForPlayer==null||weakestForPlayer.getFleetStrength()>p.getFleetStrength() ) weakestForPlayer=p;
					if(bestTargetForPlayer==null) bestTargetForPlayer=p;
					
					if(bestTargetForPlayer.getResources()<p.getResources()) bestTargetForPlayer=p;
					
				}
			}
		}
		if(bestTargetForPlayer!=null) targets.add(bestTargetForPlayer);

		// weakest is never reassigned, so attack mode is chosen exactly when total fleet strength
		// exceeds maxNumberOfFleets; otherwise the mode stays as it was.
		if(weakest==this&&maxNumberOfFleets>=totalNumberOfFleets){
		}else{
			
			Mode=ATTACK;
		}

	}
	public Planet getPrimaryTarget(){
		return bestTargetForPlayer;
	}
	public int getProductionEfficency() {
		return productionEfficiency;
	}

	public void setProductionEfficency(int productionEfficency) {
		this.productionEfficiency = productionEfficency;
	}

	public int getMode() {
		return Mode;
	}

	/**
	 * Any mode other than 1 to 3, including the initial 0, reads as "Col.".
	 */
	public String getModeInText() {
		if(Mode==ATTACK) return "Att.";
		if(Mode==BUILDFLEETS) return "Fleets";
		if(Mode==IMPROVE) return "Impr.";
		return "Col.";

	}
	public void setMode(int mode) {
		Mode = mode;
	}

	public int getMaxNumberOfFleets() {
		return maxNumberOfFleets;
	}

	public int getNumberOfFleets() {
		return totalNumberOfFleets;
	}

	public float getFleetsToProductionThreshold() {
		return fleetsToProductionThreshold;
	}

}
