/*
 * Moves one fleet over the 2D map and resolves what happens when it reaches planets or other
 * fleets. Each liveIt call advances one step: it updates visibility, replaces a finished order via
 * getNewOrder, then dispatches on the order's string. Movement steps toward a target until within
 * distance 1, then arrival code merges, starts a battle, colonizes or settles into orbit. current
 * is the planet the fleet orbits and is null while in flight; planets also point back through
 * setFleetInOrbit, and the universe's fleetInTransit flag is set on departure. A strength of 0
 * marks a fleet absorbed by another, and liveIt ignores it.
 */
package campaign;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class Fleet {

	private float xx;
	private float yy;
	public CampaignPlayer owner;
	public Planet current;
	protected  Planet targetPlanet;
	protected Fleet targetFleet;
	protected String mode;
	public int strength;
	protected String orders;
	boolean retreat;
	boolean inOrbit;
	boolean inFlight;
	Universe maailma;
	private float radius;
	Random r;


	private boolean colonize;
	private boolean intercept;
	private boolean attack;
	private boolean returnBase;
	private Order currentOrder;
	private int ticks;
	int number;
	private boolean wait=false;

	private boolean isVisible;

	private boolean inBattle;


	public int getFleetNumber() {
		return number;
	}

	/**
	 * A new fleet starts with strength 1 in orbit of p, at p's coordinates, and is visible only
	 * when its owner is "Player1".
	 */
	Fleet(Planet p, CampaignPlayer c,Universe u){
		ticks=0;
		currentOrder=new Order();
		radius=0f;
		r=new Random();
		inOrbit=true;
		inFlight=false;
		maailma=u;
		owner=c;
		strength=1;
		current=p;
		setXx(p.getXPlace());
		setYy(p.getYPlace());
		retreat=false;

		targetPlanet=null;
		current.setFleetInOrbit(this);
		current=p;

		if(c.nimi=="Player1") isVisible=true;
	}




	public int getStrength() {
		return strength;
	}



	/**
	 * Uses strict Euclidean distance; points (0,0) and (0.6,0.8) are exactly 1 apart, so they are
	 * not close for threshold 1.
	 */
	public boolean areTheyClose(float x1,float y1,float x2, float y2,int threshold){
		if(threshold>Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2))) return true;
		return false;
	}


	/**
	 * Returns null for an empty list; on equal distances, the earlier planet wins.
	 */
	private Planet getClosestPlanet(ArrayList<Planet> plist){
		Planet closest=null;
		for(Planet p : plist){
			if(closest==null) closest=p;
			if(this.distance(p.getXx(), p.getYy(), getXx(), getYy())<this.distance(closest.getXx(), closest.getYy(), getXx(), getYy())) closest=p;
		}
		return closest;
	}

	private Fleet getClosestFleet(ArrayList<Fleet> plist){
		Fleet closest=null;
		for(Fleet p : plist){
			if(closest==null) closest=p;
			if(this.distance(p.getXx(), p.getYy(), getXx(), getYy())<this.distance(closest.getXx(), closest.getYy(), getXx(), getYy())) closest=p;
		}
		return closest;
	}


	private Planet getNewbase(){
		if(current!=null) return current;
		return getClosestPlanet(maailma.getPlanetsByOwner(owner.nimi));
	}

	/**
	 * When within distance 1, both fleets get mutual "Battle fleet" orders; otherwise the fleet
	 * steps closer. A null target skips both and marks the order Done.
	 */
	public void AttackFleet(Fleet target){
		if(current!=null) leaveOrbit();
		if(target!=null) if(areTheyClose(getXx(),getYy(),target.getXx(),target.getYy(),1)){
			currentOrder=new Order("Battle fleet",target);
			target.currentOrder=new Order("Battle fleet",this);
			return;
		}else{
			fleetGetCloserTo(target.getXx(),target.getYy());
		}
		if(target==null){ 
			currentOrder.setOrder("Done");
		}

	}

	public void liveIt(){
		if(strength==0) return;
		// Enemy fleets in flight are visible only inside the radar range of the player's planets
		if(this.owner.nimi!="Player1"&&current==null){
			isVisible=false;
			for(Planet p : this.maailma.getPlanetsByOwner("Player1")){
				if(areTheyClose(this.getXx(),this.getYy(),p.getXx(), p.getYy(), p.getRadarCoverage())){
					isVisible=true;
					break;
				}
			}
		}

		if(currentOrder.getOrder()=="Done") currentOrder=getNewOrder();
		// ticks counts idle calls and is only reset here, so after 501 idle calls the order
		// becomes Done and the next call chooses a new one.
		if(currentOrder.getOrder()=="Stay put"||currentOrder.getOrder()=="") ticks++;
		if(ticks>500){
			currentOrder.setOrder("Done");
			ticks=0;
		}
		if(currentOrder.getOrder()=="Colonize") goToPlanet((Planet)currentOrder.getSubject());
		if(currentOrder.getOrder()=="Attack fleet") goToFleet((Fleet)currentOrder.getSubject());
		if(currentOrder.getOrder()=="Return to base") goToPlanet((Planet)currentOrder.getSubject());
		if(currentOrder.getOrder()=="Merge with fleet") goToFleet((Fleet)currentOrder.getSubject());
		if(currentOrder.getOrder()=="Go to planet") this.goToPlanet((Planet)currentOrder.getSubject());
		if(currentOrder.getOrder()=="Battle fleet") maailma.battleItOut(this, (Fleet)currentOrder.getSubject(),"Live it");
		if(currentOrder.getOrder()=="Battle ground Defences") maailma.groundBattle(this, (Planet)currentOrder.getSubject());

	}





	/**
	 * Leaves orbit unless already at the target. Arrival happens within distance 1; until then,
	 * each step toward a planet not owned by this fleet's owner marks it unsafe.
	 */
	private void goToPlanet(Planet target){
		if(current!=null&&current!=target) leaveOrbit();
		if(target!=null) if(areTheyClose(getXx(),getYy(),target.getXx(),target.getYy(),1)){
			arriveToOrbit(target);
			return;
		}else{
			fleetGetCloserTo(target.getXx(),target.getYy());

			if(target.owner!=owner){
				target.setSafe(false);
			}
			return;
		}

	}

	private void goToFleet(Fleet target){

		if(current!=null) leaveOrbit();
		// Done here makes the next liveIt choose a new order once the target fleet is gone or has
		// merged away.
		if(target==null||target.strength==0){ 
			currentOrder.setOrder("Done");
		}
		if(target!=null) if(areTheyClose(getXx(),getYy(),target.getXx(),target.getYy(),1)){
			arriveToFleet(target);
			return;
		}else{
			fleetGetCloserTo(target.getXx(),target.getYy());
			return;
		}

	}

	private void arriveToFleet(Fleet target){
		if(target==null) System.out.println("Target fleet on null!");
		// A friendly fleet absorbs this one's strength, leaving this fleet at 0. An enemy fleet
		// triggers mutual battle orders, with this fleet adopting the enemy's planet if it has
		// one.
		if(target.owner==this.owner){
			target.strength=target.strength+this.strength;
			this.strength=0;
			return;
		}
		if(target.owner!=this.owner){
			if(target.current!=null) current=target.current;
			currentOrder=new Order("Battle fleet",target);
			target.setCurrentOrder(new Order("Battle fleet",this));
			return;
		}
		
	}

	private void notifyMerging(){

		if(currentOrder.getOrder()!="Merge with fleet") wait=true;
	}

	public Planet getCurrent(){
		return current;
	}

	/**
	 * Starts from "Stay put" and returns at the first matching rule: in flight, go to the nearest
	 * planet; on a foreign planet, colonize it; on an unsafe planet or below twice
	 * minFleetStrength, stay. It also stays on a weakly producing own planet or when below the
	 * per-planet share of the fleet cap. Otherwise it follows the owner's mode, and BUILDFLEETS
	 * has no case, so it stays.
	 */
	private Order getNewOrder(){
		ArrayList<Planet> apu=new ArrayList();
		Order palautus=new Order();

		palautus.setOrder("Stay put",null);

		if(current==null||getCurrent().getName().matches("No Current")){
			
			
			palautus.setOrder("Go to planet",this.getClosestPlanet(maailma.getPlanets()));
			return palautus;
		}
		if(current!=null&&current.owner!=this.owner){
			palautus.setOrder("Colonize",current);
			return palautus;
		}
		if(current!=null&&(!(current.isSafe())||strength<(owner.minFleetStrength*2))){
			return palautus;
			
		}
		// The share uses integer division, so a cap of 300 over 4 planets needs strength 75.
		if((current!=null&&current.getActualProductionInPercentage()<20&&current.owner==owner)||strength<(owner.getMaxNumberOfFleets()/maailma.getPlanets(owner.nimi))){
			return palautus;	
		}

		switch(owner.getMode()){
		case CampaignPlayer.ATTACK:{
			if(owner.getTargets().size()>0){
				Planet g=owner.getPrimaryTarget();
				// The fleet attacks only when stronger than 1.3 times the target's fleet strength;
				// a target holding 10 needs more than 13.
				if(g.getFleetStrength()*1.3<this.strength){
					palautus.setOrder("Go to planet",g);
					g.setSafe(false);
				}
			}else{
				if(current!=null&&current.isSafe()){
					for(Planet p : maailma.getPlanetsByOwner(this.owner.nimi)){
						if(p.getPreferredNumberOfFleets()>current.getPreferredNumberOfFleets()||!p.isSafe()){
							apu.add(p);
						}
					}
					if(apu.size()>0){
						palautus.setOrder("Go to planet",getClosestPlanet(apu));
					}

				}
				// For "Player1", the rallying point overrides any reinforcement choice made above.
				if(current!=null&&owner.nimi=="Player1"&&owner.rallyingPoint!=null){
					palautus.setOrder("Go to planet",owner.rallyingPoint);
				}
			}

			break;
		}
		case CampaignPlayer.IMPROVE:{
			if(current!=null){
				for(Planet p : maailma.getPlanetsByOwner(this.owner.nimi)){

					// A planet other than current qualifies if it has no orbiting fleet, is below
					// the production threshold, wants more fleets than current, or is unsafe. The
					// move then happens with probability 3/4.
					if(!(p.getFleetInOrbit()!=null&&!((p.actualProduction/p.productionPotential)<owner.getFleetsToProductionThreshold())&&!(p.getPreferredNumberOfFleets()>current.getPreferredNumberOfFleets())&&p.isSafe())&&p!=current) apu.add(p);
				}
				if(apu.size()>0&&(r.nextBoolean()||r.nextBoolean())){
					palautus.setOrder("Go to planet",getClosestPlanet(apu));

				}
			}
			break;
		}
		case CampaignPlayer.COLONIZE:{
			Planet p=this.getClosestPlanet(maailma.getPlanetsByOwner("None"));
			if(p!=null) palautus.setOrder("Colonize",p);
			if(p==null){
				apu.clear();
				// With no unowned planet left, any foreign planet whose orbit is empty or held by
				// this fleet is eligible.
				for(Planet o :maailma.getPlanets()){
					if((o.getFleetInOrbit()==null&&o.owner!=this.owner)||(o.getFleetInOrbit()==this&&o.owner!=this.owner)) apu.add(o);
				}
				if(apu.size()>0) palautus.setOrder("Colonize",getClosestPlanet(apu));
			}
			break;
		}
		}
		return palautus;

	}

	private double distance(float x1,float y1,float x2,float y2){
		return Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
	}

	/**
	 * Moves fleetSpeed units along the unit vector. With speed 0.2 and the target 3,4 away (length
	 * 5), the step is (0.12, 0.16).
	 */
	private void fleetGetCloserTo(float x,float y){

		double length=Math.sqrt((x-getXx())*(x-getXx())+(y-getYy())*(y-getYy()));

		double unitX=(x-getXx())/length;
		double unitY=(y-getYy())/length;

		setXx((float) (getXx() + unitX*owner.fleetSpeed));
		setYy((float) (getYy() + unitY*owner.fleetSpeed));
	}


	private void leaveOrbit() {
		if(current.getFleetInOrbit()==null) System.out.println("Tyhjää on!");
		// Leaving an own planet makes the universe create a new fleet there.
		if(current.owner==owner)maailma.makeNewFleet(current);
		current=null;
		maailma.fleetInTransit=true;


	}

	private void arriveToOrbit(Planet p){
		// A non-player fleet reaching the planet the player orbits hands control to the universe's
		// attack mode instead of arriving.
		if(p==maailma.getPlayerOrbitingPlanet()&&owner.nimi.matches("Player1")==false) {
			maailma.initiateAttackMode(this);
			return;
		}
		// On an own planet below the threshold, part of the fleet is turned into production before
		// the orbit checks.
		if(p.actualProduction/p.productionPotential<owner.getFleetsToProductionThreshold()&&owner==p.owner) addToPlanetsProduction(p);
		if(p.getFleetInOrbit()!=null){
			if(p.getFleetInOrbit().owner==owner&&p.getFleetInOrbit()!=this){
				p.getFleetInOrbit().strength=p.getFleetInOrbit().strength+this.strength;
				this.strength=0;
				return;
			}
			if(p.getFleetInOrbit().owner!=owner){
				currentOrder=new Order("Battle fleet",p.getFleetInOrbit());
				p.getFleetInOrbit().currentOrder=new Order("Battle fleet",this);
				return;
			}
		}
		// With an empty orbit, the fleet holds an own planet, fights ground defences when any
		// remain, or else colonizes.
		if(p.getFleetInOrbit()==null){
			if(p.owner==owner){
				p.setFleetInOrbit(this);
			}else if(p.getPlanetaryDefences()>0){
				currentOrder=new Order("Battle ground Defences",p);
			}else{
				currentOrder=new Order("Colonize",p);
			}
		}
		if(currentOrder.getOrder()=="Colonize"){
			Colonize(p);
			return;
		}
		setXx(p.getXx());
		setYy(p.getYy());
		if(current!=null&&owner==current.owner){
			current.setFleetInOrbit(this);
			currentOrder.setOrder("Done");
		}

	}

	public void setTarget(Planet p){
		this.targetPlanet=p;
	}
	public void setTargetFleet(Fleet f){
		this.targetFleet=f;
	}

	public Fleet getTargetFleet(){
		return targetFleet;
	}

	public void setMode(String m){
		this.mode=m;
	}
	public void addToStrength(int a){
		this.strength=this.strength+a;
	}
	/**
	 * Only planets below 200 production gain; each strength point adds 0.25, and strength is
	 * integer-divided by 5. Strength 12 adds 3 and leaves 2.
	 */
	public void addToPlanetsProduction(Planet target){

		if(target.actualProduction<200f){
			target.actualProduction=target.actualProduction+0.25f*strength;
			strength=strength/5;
		}

	}
	/**
	 * A foreign planet first loses 20% of production, then gains from the fleet. Production 100
	 * with strength 10 becomes 80, then 82.5, leaving strength 2. The planet then changes owner
	 * and keeps this fleet in orbit.
	 */
	public void Colonize(Planet target){
		if(target.owner!=owner) target.actualProduction=(float) (target.actualProduction*0.8);
		current=target;
		this.addToPlanetsProduction(target);
		currentOrder.setOrder("Done");
		target.setOwner(owner);
		target.mode=1;
		target.setDepot(true);
		target.setFleetInOrbit(this);
	}
	public void lessenStrength(){
		this.strength--;
	}

	public String getCurrentName(){
		if(current!=null) return current.getName();
		// getNewOrder treats this name as meaning the fleet is in flight.
		return "No Current";
	}
	public String getMode(){
		if(colonize) return "Colonize";
		if(intercept) return "Intercept";
		if(attack) return "Attack";
		if(returnBase) return "Return to Base";
		return "No Mode";
	}

	public String getTargetPlanet(){
		if(targetPlanet!=null) return targetPlanet.getName();
		return "No Target Planet";
	}

	public Order getCurrentOrder() {
		return currentOrder;
	}


	public void setCurrentOrder(Order o) {
		this.currentOrder = o;
	}




	public boolean isVisible() {
		return isVisible;
	}


	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}




	public float getXx() {
		return xx;
	}




	public void setXx(float xx) {
		this.xx = xx;
	}




	public float getYy() {
		return yy;
	}




	public void setYy(float yy) {
		this.yy = yy;
	}

}
