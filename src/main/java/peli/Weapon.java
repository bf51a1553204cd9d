/*
 * Fires copies of a set of bullet templates into the world, gated by a charge interval and a shot
 * count. The constructor points the first template straight up, records the clock and builds
 * description fragments. Shoot checks elapsed Sys.getTime against 2000/(currentChargeLevel ×
 * chargeCapFactorial); when that interval has passed, makeShots adds one copy of every template to
 * the world and lowers quantity. upgradeWeapon changes the templates or the charge factor and then
 * refreshes the description.
 */
package peli;

import java.util.ArrayList;

import org.lwjgl.Sys;

public class Weapon extends Component{
	/** Bullets  component has*/
	private ArrayList<Bullet> shots;
	private float chargeCapFactorial = 2;
	private int currentChargeLevel = 2;
	private long lastTime;
	private GameEntity owner;
	/**
	 * Zero or 0.5 blocks firing; a negative value fires without being decremented.
	 */
	private float quantity;
	private String Speed;
	private String Power;
	private String Shots;
	private String Quantity;

	Weapon(GameEntity owner, Model w,Bullet b,int quantity,int chargeCap,boolean increasePowerShots){
		super();
		this.owner = owner;
		world = w;
		shots = new ArrayList<Bullet>();
		b.xUnitVector=0;	b.yUnitVector=-1;
		shots.add(b);
		lastTime = Sys.getTime();
		this.quantity = quantity;
		this.chargeCapFactorial = chargeCap;
		updateDescriptionFragments();
	}
	
	public void setOwner(GameEntity newOwner){
		owner = newOwner;
	}

	/**
	 * How quickly does this weapon charge.
	 */
	public float getTotalCurrentChargeLevel(){
		return currentChargeLevel*chargeCapFactorial;
	}
	public int getCurrentChargeLevel(){
		return currentChargeLevel;
	}
	/** Options => from 1 to 3*/
	public void updateCurrentChargeLevel(int t){
		// Steps of one wrap around: 3+1 becomes 1, and 1-1 becomes 3.
		currentChargeLevel+=t; 
		if(currentChargeLevel>3) currentChargeLevel=1;
		if(currentChargeLevel<1) currentChargeLevel=3;
	}
	
	public void updateDescriptionFragments(){	
		Speed = shots.get(0).speed+" ";
		Power = shots.get(0).shields/1000+" ";
		Quantity = shots.size()+" ";
	}
	
	public void upgradeWeapon(String quality, int value){
		if(quality.equals("Speed")) for(Bullet b :shots) b.speed += value/1000f;
		if(quality.equals("Power")) for(Bullet b :shots) b.shields += value;
		if(quality.equals("Size")){};
		if(quality.equals("Quantity")){
			while(value>0){
				Bullet add = shots.get(0).copyMe();
				value--;
				shots.add(add);
			}
			// This centers the spread. With 3 shots, t starts at -2 and the shots get offsets -1,
			// 0 and 1. With 4 shots, t starts at -2.5 and the offsets are -1.5, -0.5, 0.5 and 1.5,
			// each aimed 5 above.
			float t = (-shots.size()/2)-1;
			if(shots.size()%2==0) t+=0.5f;
			for(Bullet b:shots){
				t+=1;
				b.setDestination(b.xx+t, b.yy-5);
			}
		}
		// value 1500 multiplies the factor by 1.5, which shortens the interval between shots.
		if(quality.equals("Frequency")) chargeCapFactorial*=(value/1000f);
		updateDescriptionFragments();
	}
	
	public float getChargeCapFactorial() {
		return chargeCapFactorial;
	}
	public void setChargeCapFactorial(float chargeCapFactorial) {
		this.chargeCapFactorial = chargeCapFactorial;
	}

	public float getAmountOfShots() {
		return shots.size();
	}
	public void addToQuantity( float add){
		quantity+=add;
	}
	@Override
	public void Live() {
	}
	
	public boolean Shoot(){
		// With charge level 2 and factor 2, the interval is 2000/4 = 500 clock ticks. lastTime
		// resets once the interval passes, even when makeShots fires nothing.
		if(Sys.getTime() - lastTime > 2000/(currentChargeLevel*chargeCapFactorial)){
			lastTime = Sys.getTime();
			return makeShots();
		}
		return false;
	}
	
	private boolean makeShots(){
		if((quantity !=0) && (quantity != 0.5f)){
			for(Bullet b : shots)
				world.AddToAdditions(b.copyMe());
			if(quantity>0) quantity--;
			return true;
		}
		else{
			return false;
		}
	}
	
	public String getDescription(){
		return "Weapon "+Speed+Power+Quantity;
	}
	
	public void targetting(){
		
	}

	public float getQuantity(){
		return quantity;
	}

}
