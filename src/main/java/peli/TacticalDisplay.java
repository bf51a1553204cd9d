/*
 * Builds and drives a heads-up overlay that follows one player: a radar, gauges, statistic
 * counters and component status icons in the onPlayer list, incident messages in leftPane and a
 * score label in letters. The constructor stores the player and then builds every label, which
 * needs the owner's world animations and position. Live runs each tick. It advances all labels,
 * pins each onPlayer label to the player and, when targetting is set, collects targeted-enemy
 * coordinates. While the player's display flag is on, it also rebuilds the radar, splits enemies
 * into safe and dangerous lists and refreshes the counters. Other code reaches labels by name
 * through updateLabel, updateOnPlayerLabel and setComponentInfoAnimation.
 */
package peli;

import java.util.ArrayList;

public class TacticalDisplay {

	Player owner;
	ArrayList<String> labelNames;
	boolean drawLeftPane = false;
	boolean hasNewIncidents = false;
	boolean targetting = false;
	//1. used for left pane incident info
	ArrayList<Label> leftPane;
	//2. used for general purpose labels (radar, shield readiness, weaponreadiness)
	ArrayList<Label> onPlayer;
	//3. extra info
	ArrayList<Label> info;
	//4. incidents
	ArrayList<Label> incidents;
	//5. Texts
	protected ArrayList<Label> letters;
	
	//Tracking info 
	ArrayList<float[]> trackedEnemyCoords;
	//Lists of enemies on safe distance and enemies in danger zone
	ArrayList<float[]> safeEnemyCoords;
	ArrayList<float[]> dangerousEnemyCoords;
	
	public Label radar;
	Label statistic;
	public Label chains;
	private int newIncidentTimer, extraInfoTimer;
	
	//-------------- CONSTRUCTOR AND INITIALIZER --------------
	
	public void initializeTacticalDisplay(){
		letters = new ArrayList<Label>();
		leftPane = new ArrayList<Label>();
		onPlayer = new ArrayList<Label>();
		info = new ArrayList<Label>();
		incidents = new ArrayList<Label>();

		trackedEnemyCoords = new ArrayList<float[]>();
		safeEnemyCoords = new ArrayList<float[]>();
		dangerousEnemyCoords = new ArrayList<float[]>();
		
		// This label only carries a position: getRadar moves it above the player, and the dot
		// animation built from it is shown by onPlayer index 0.
		radar = new Label(0,-10,owner.getWorld().animations.get("radar.png").copyMe(),"Radar",owner);
		//0	Radar
		onPlayer.add ( new Label(0,-10,getRadar(radar),"Jeehaa",owner));
		//1	ChargingMeter
		onPlayer.add ( new Label(0,8, owner.getWorld().animations.get("chargings.png").copyMe(),"chargings",owner));
		//2	Shield gauge
		onPlayer.add ( new Label(0,8,owner.getWorld().animations.get("shieldgauge3.png").copyMe(),"shieldgauge",owner));
		//3	Missiles
		onPlayer.add ( new Label(18,-4,"500","missiles",owner,(byte)1));
		//4	PowerShotMeter
		onPlayer.add ( new Label(18,2,"500","powershots",owner,(byte)1));
		//5	Statistics animations
		onPlayer.add ( new Label(-26,4,owner.getWorld().animations.get("stats.png").copyMe(),"2",owner));
		//6	Accuracy
		onPlayer.add ( new Label(-35,-4,"0","accuracy",owner,(byte)1));
		//7	Combo Chains
		onPlayer.add ( new Label(-35,2,"0","chains",owner,(byte)1));
		//8	QuickKills
		onPlayer.add ( new Label(-35,8,"0","quickkills",owner,(byte)1));
		//9	Damage Taken
		onPlayer.add ( new Label(-35,14,"0","damagetaken",owner,(byte)1));
		//10 Targetting
		onPlayer.add ( new Label(26,-11, owner.getWorld().animations.get("targetting.png").copyMe(),"targetting",owner));
		//11 Thrusters
		onPlayer.add ( new Label(26,13, owner.getWorld().animations.get("backthrusters.png").copyMe(),"cobackthrusters",owner));
		// Indices 12 to 14 are the front, right and left thrusters.
		onPlayer.add ( new Label(13,13, owner.getWorld().animations.get("frontthrusters.png").copyMe(),"cofrontthrusters",owner));
		onPlayer.add ( new Label(0,13, owner.getWorld().animations.get("rightthrusters.png").copyMe(),"corightthrusters",owner));
		onPlayer.add ( new Label(-13,13, owner.getWorld().animations.get("leftthrusters.png").copyMe(),"coleftthrusters",owner));
		//15 Weapons and shields
		onPlayer.add ( new Label(26,19, owner.getWorld().animations.get("firstweapon.png").copyMe(),"cofirstweapon",owner));
		// Indices 16 to 18 are missiles, second weapon and shields; Live and setInfoVisible
		// address labels by these fixed indices, so the add order matters.
		onPlayer.add ( new Label(26,-5, owner.getWorld().animations.get("missiles.png").copyMe(),"comissiles",owner));
		onPlayer.add ( new Label(26,1, owner.getWorld().animations.get("secondweapon.png").copyMe(),"cosecondweapon",owner));
		onPlayer.add ( new Label(26,7, owner.getWorld().animations.get("shields.png").copyMe(),"coshields",owner));

		
		// The loop below starts every label from index 11 on at frame 2, the frame
		// setLabelAnimation uses for "ok".
		letters.add ( new Label(owner.xx,10,"0","Score",(byte)2));
		//set all info fields fixed on frame 2. (index 11 and over =>info fields)
		for(int j=11; j<onPlayer.size();j++)
			onPlayer.get(j).animations.get(0).setCurrent( (byte) 2);
	}
	
	/**
	 * owner must be assigned before initializeTacticalDisplay, which reads the owner's world and
	 * coordinates.
	 */
	TacticalDisplay(Player p){
		owner = p;
		initializeTacticalDisplay();
	}

	//Toggles 'willBeDrawn' of the on player TD labels with the given name
	public void updateOnPlayerLabel(String name){
		// Every label with that name is flipped, so duplicates toggle together.
		for(Label l : onPlayer)
			if(l.name.equals(name))
				l.willBeDrawn= !l.willBeDrawn;
	}
	
	public void addIncident(String message){
		// The message is rendered into an atom animation and kept in leftPane, which Live advances
		// each tick.
		leftPane.add(new Label(owner.getWorld().play.getStringInAtoms(message,message,0,0,(byte)2).getRep(),message,owner));
	}	

	public Animation getRadar(Label radar){
		// ap is the player's horizontal fraction of the world width; the +1 keeps the divisor
		// nonzero.
		float ap = owner.xx/(owner.getWorld().getXsize()+1);
		ArrayList<Atom> apu = new ArrayList<Atom>();

		// The radar slides against the player's movement: at x 0, ap is 0 and the radar sits 20
		// right of the player; near the right edge ap nears 1 and it sits about 20 left.
		radar.xx = owner.xx+(20.0f-40.0f*ap);
		radar.yy = owner.yy-60f;
		for(Enemy e: owner.getWorld().getEnemies()){
			// Only enemies with y strictly between -250 and 0 get a dot, scaled to a quarter and
			// placed relative to the player's x; an enemy at y -200 gives f1 = -70.
			if(e.yy>-250 && e.yy<0){
				float f = e.xx/4f-owner.xx/4f;
				float f1 = e.yy/4f-20;
				
				byte[] bs = new byte[3];
				bs[0]=127;
				bs[2]=50;
				apu.add(new Atom(f,f1,(byte)1,bs));
			}
		}
		// The dots become the single frame of a new animation.
		Atom[] p = new Atom[apu.size()];
		p = apu.toArray(p);
		Animation palautus = new Animation();
		palautus.frames.add(p);
		return palautus;
	}

	public boolean isThisOn(){
		return owner.getTacticalDisplay();
	}


	/**	Updates labels named 'name' to 'upd'*/
	public void updateLabel(String upd,String name){
		// letters, incidents and onPlayer are all searched and every name match is set; leftPane
		// and info are not searched.
		for(Label l : letters)
			if(l.name.equals(name))
				l.setText(upd);
		for(Label l : incidents)
			if(l.name.equals(name))
				l.setText(upd);
		for(Label l : onPlayer)
			if(l.name.equals(name))
				l.setText(upd);
	}

	public void setInfoVisible(boolean visible){ 
		// Indices 11 and up are the component icons; index 10, targetting, is driven separately in
		// Live.
		for(int j=11; j<onPlayer.size();j++)
			onPlayer.get(j).willBeDrawn= visible;
	}

	/**<b> TD update loop:</b> updates Tactical Display scene elements
	 * TD items added to lists have animations looped, coordinates updated etc.*/
	public void Live(){
		if(newIncidentTimer>0) newIncidentTimer--;
		radar.Live();
		for(Label l: leftPane)
			l.Live();
		for(Label l: onPlayer){
			l.Live();
			// xadd and yadd are offsets kept from construction, so the labels move with the
			// player.
			l.xx = l.xadd+owner.xx;
			l.yy = l.yadd+owner.yy;
			l.alpha = owner.getTDAlpha();
			}
		for(Label l: incidents){
			if(newIncidentTimer>0)
				l.yy+=0.1;
			l.Live(); }
		if(targetting){
			//Targetted enemies
			onPlayer.get(10).willBeDrawn=true;
			trackedEnemyCoords.clear();
			for(Enemy e : owner.getWorld().getEnemies()){
				// Each tracked entry is {x, y, xPlus+100/t, yPlus+100/t, t}; t = 50 adds 2 to both
				// offsets, and the t > 0 check keeps the division defined.
				float t = e.getTargeted();
				if(t>0)
					trackedEnemyCoords.add(new float[]{e.xx,e.yy,e.xPlus+100f/t,e.yPlus+100f/t, t});
			}
		}else{
			//Don't display when not tracking
			onPlayer.get(10).willBeDrawn=false;
		}

		if(owner.getTacticalDisplay()){//Run these only when TD is on
			onPlayer.get(0).animations.set(0, getRadar(radar));
			//plays a sound when extra info loads
			if(extraInfoTimer<121) extraInfoTimer++;
			if(extraInfoTimer==120){
				setInfoVisible(true);
				owner.getWorld().playSoundEffect("TDopen2",0,0);
			}
			safeEnemyCoords.clear();
			dangerousEnemyCoords.clear();
			for(Enemy e : owner.getWorld().getEnemies()){
				if(e.hasEnteredPlayfield&&e.isAlive()){
				// Only entered, living enemies are sorted: shields below the player's count as
				// safe, equal or higher as dangerous.
				if(e.shields<owner.shields)
					safeEnemyCoords.add(new float[]{e.xx+e.xPlus+13,e.yy});
				else
					dangerousEnemyCoords.add(new float[]{e.xx+e.xPlus+13,e.yy});}
			}
			// The +1 keeps the divisor nonzero before the first hit.
			updateLabel(owner.shotsMade/(owner.hitsWithFirstWeapon+1)+"","accuracy");
			updateLabel(owner.chainsInGame.size()+"","chains");
			updateLabel(owner.quickKillsInGame+"","quickkills");
			updateLabel(owner.damageTaken+"","damagetaken");
			updateLabel(owner.getNumberOfWarheads()+"","missiles");
			updateLabel(owner.getShot2Amount()+"","powershots");
		}
		else{//reset extra info
			extraInfoTimer = 0;
			setInfoVisible(false);
		}
	}

	
	public int getExtraInfoTimer(){
		return extraInfoTimer;
	}
	
	public void updatePowerShotsAndShow(){
		updateLabel(owner.getShot2Amount()+"","powershots");
		// getLabel returns null when no name matches, so the powershots label must exist here.
		getLabel("powershots").timeToLive=200;
	}
	public void updateChainsAndShow(int ttl){
	}
	
	/**
	 * Only the first label with the name is changed.
	 */
	public void setComponentInfoAnimation(String name,String condition){
		for(Label l: onPlayer)
			//found right label
			if(l.name.equals(name)){
				setLabelAnimation(l, condition);
				return;
			}
	}
	private void setLabelAnimation(Label l,String condition){
		if(condition == "ok") l.animations.get(0).setCurrent((byte)2);
		// "broken" also forces the icon to be drawn.
		if(condition == "broken") {l.animations.get(0).setCurrent((byte)0); l.willBeDrawn=true;}
	}
	public Label getLabel(String name){
		for(Label l:onPlayer)
			if(l.name==name)
				return l;
		return null;
	}

}
