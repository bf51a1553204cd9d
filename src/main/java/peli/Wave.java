package peli;

import java.util.ArrayList;
import java.util.Random;

public class Wave {

	/**current level of this Wave, set when populateEnemies is called*/
	protected int level;
	protected int timeBetween;
	protected Random r;
	protected Model world;
	protected int xborder, yborder;
	protected int type;
	/**	Enemies made for this Wave*/
	protected ArrayList<Enemy> enemies;
	/**Enemy type for each enemy of the wave, example. 0,1,2,3 */
	protected int enemys[];
	/**Enemy x,y coordinate differences*/
	protected int[] xDif, yDif;
	/**Determines which enemy is used as parent, 0 for no parent*/
	protected int[] enemyParents;
	/** minimum lvl when this wave appears*/
	protected int minLevel;
	/**maximum lvl when this wave appears*/
	protected int maxLevel;
	/**Initial amount of enemies */
	protected int initialAmount;
	/**Constant that is multiplied by  level.*/
	protected float increaseAmount;
	protected int skipLevelsDivisable;
	protected ArrayList<Enemy> enemyReps;
	protected ArrayList<String> enemyNames;
	protected boolean compoundEnemy =false;

	/**
	 * enemys, xDif, yDif and enemyParents stay null with this constructor, but getEnemies and
	 * populateEnemies need them.
	 */
	Wave(Model w, int type){
		r = new Random();
		world = w;
		this.type = type;
		enemies = new ArrayList<Enemy>();
		xborder = world.getXsize();
		yborder = world.getYsize();
		level = 1;
	}

	/**
	 * xDif[f-1] and yDif[f-1] are the offsets for enemy f, so they need at least enemys.length-1
	 * entries. parents needs one entry per enemy, and its values are 1-based positions within the
	 * same group.
	 */
	Wave(int[] enemys, int[] xDif,	int[] yDif, int[] parents, int minLevel, int maxLevel,
			int initialAmount, float increaseAmount, int skipLevelsDivisable, Model w, int type){

		enemies = new ArrayList<Enemy>();
		this.enemys = enemys;
		this.type = type;
				
		this.xDif = xDif;
		this.yDif = yDif;
		enemyParents = parents;
		this.minLevel = minLevel;
		this.maxLevel = maxLevel;
		this.initialAmount = initialAmount;
		this.increaseAmount = increaseAmount;
		this.skipLevelsDivisable = skipLevelsDivisable;

		world=w;
		xborder = world.getXsize();
		yborder = world.getYsize();
		r = new Random();
	}

//--------- HELPERS ---------
	
	/**returns the amount of enemies generated */
	public int getEnemyAmount(int level){
		// The int cast truncates: initialAmount 3, increaseAmount 0.5, level 5 gives 3+2 = 5.
		return initialAmount+(int)(increaseAmount*level);
	}

	/**Creates the end of level boss: power points with platforms and weapons*/
	public ArrayList<Enemy> getEndOfLevelBoss(float level,int time){
		ArrayList<Enemy> palautus = new ArrayList<Enemy>();
		
		//1. platform amount
		float numberOfPlatforms = level;
		//2. weapons on platforms
		int numberOfWeaponsPerPlatform = 1+r.nextInt((int)(2f*(level/(1+level))));
		//3. Power points level3
		int thirdLevelPowerPoints = 1;
		//4. Random weapon type.
		int weaponType = r.nextInt((int)(6f*(level/(1+level))));
		//5. Power points level2
		int secondLevelPowerPoints = 1;
		//6. Power points level1
		int firstLevelPowerPoints = 1;
		
		int xpaikka=100,ypaikka=-50;
		// Runs once here and places the power point at y -72.
		for(int p=1; p<secondLevelPowerPoints+1; p++)
			palautus.addAll(onePowerPoint(time,level, numberOfPlatforms , numberOfWeaponsPerPlatform , weaponType,xpaikka,ypaikka-22*p,null));

		return palautus;
	}
	
	public ArrayList<Enemy> onePowerPoint(int time, float level, float numberOfPlatforms, float numberOfWeaponsPerPlatform,
			int weaponType, int xpaikka, int ypaikka, Enemy parent){
		ArrayList<Enemy> palautus = new ArrayList<Enemy>();
		Enemy ep1 = world.getCopyOfEnemy(2,xpaikka,ypaikka,time,true);
		if(parent!=null){
			ep1.setParent(parent);
			ep1.stickToParent=true;
			ep1.setBrain(getBrain(""));
		} else
			ep1.setBrain(getBrain("powerpoint"));
		// The platform row is laid out around the position of the copy that came back, not the
		// requested one.
		ypaikka = (int)ep1.yy;
		xpaikka = (int)ep1.xx;
		ep1.speed = 0.5f;  ep1.shields=10000;
		boolean totuus = r.nextBoolean();
		//Create all platforms for powerpoint p with weapons
		for(int j=0; j<numberOfPlatforms; j++){
			// Platforms are 22 apart and centred on the power point: three platforms at x 100 give
			// 78, 100, 122.
			float xpaikka2 = xpaikka-(numberOfPlatforms-1)*11+j*22;
			// With an odd count above one and a true coin flip, the first and last platforms sit
			// 22 higher.
			if((numberOfPlatforms%2!=0) && (numberOfPlatforms>1) && (totuus) && (j==0|| j==(numberOfPlatforms-1))){
				ypaikka-=22;
			}
			Enemy e2 = world.getCopyOfEnemy(0,xpaikka2,ypaikka, time ,true);
			palautus.add(getPlatform(e2,ep1));
			//Create all weapons  for numberOfWeaponsPerPlatform
			float numberOfWeaponsThisPlatform = numberOfWeaponsPerPlatform;
			// An odd weapon count puts one laser (type 12) at the platform centre, 5 above. The
			// rest go 10 apart starting at x-5; two weapons land at x-5 and x+5.
			if((numberOfWeaponsThisPlatform%2)!=0){
				Enemy e3 = world.getCopyOfEnemy(3, xpaikka2,ypaikka-5,time,true);
				palautus.add(getWeapon(e3,ep1,12f,level));
				numberOfWeaponsThisPlatform--;
			}
			for(int k=0; k<numberOfWeaponsThisPlatform; k++){
				Enemy e3 = world.getCopyOfEnemy(3, xpaikka2-5+k*10,ypaikka,time,true);
				palautus.add(getWeapon(e3,ep1,weaponType,level));
			}
			//move back the edge platforms after row.
			if((numberOfPlatforms%2!=0) && (totuus) && (j==0|| j==(numberOfPlatforms-1))){
				ypaikka+=22;
			}
		}
		// The power point itself is added last, after everything parented to it.
		palautus.add(ep1);
		return palautus;
	}

	public Enemy getWeapon(Enemy e, Enemy parent, float wtype, float level){
		e.speed = 0;
		e.shields=3000;
		e.weaponType = type;
		// level/(1+level) lies in 0..1, so this stays between 9000 and 10000; level 1 gives 9500.
		e.shot_freq = (int)((9000f)+(level/(1+level))*1000f);
		if(wtype==12)
			e.setBrain(getBrain("laser"));
		else{
			e.setBrain(getBrain(""));
			e.weaponType=(int)wtype;}
		e.setParent(parent);
		e.stickToParent=true;
		return e;
	}

	public Enemy getPlatform(Enemy e, Enemy parent){
		e.setBrain(getBrain("platform"));
		e.speed = 0;
		e.weaponType = 0;
		e.shields=1;
		e.isBoss = true;
		e.checkCollisions=false;
		e.setParent(parent);
		e.stickToParent = true;
		return e;
	}

	public Brain getBrain(String type){
		Brain aivo = new Brain();
		// matches needs the whole string to match. Any other type, including "", gets a single
		// Wait.
		if(type.matches("powerpoint")){
			aivo.addOrder(new Idea("Move to first place",new float[]{0f,50f}));
			aivo.addOrder(new Idea("Random",null) );
			aivo.addOrder(new Idea("Move",new float[]{50f,10f}));
			aivo.addOrder(new Idea("Random",null) );
			aivo.addOrder(new Idea("Move",new float[]{50f,-10f}));
			aivo.addOrder(new Idea("Random",null) );
			aivo.addOrder(new Idea("Move",new float[]{-50f,10f}));
			aivo.addOrder(new Idea("Random",null) );
			aivo.addOrder(new Idea("Move",new float[]{-50f,-10f}));
			aivo.addOrder(new Idea("Random",null) );
		} else if(type.matches("laser")){
			aivo.addOrder(new Idea("Wait",1000));
			aivo.addOrder(new Idea("Shoot laser", 1000));
		}
		else{
			aivo.addOrder(new Idea("Wait",1000));
		}
		return aivo;
	}

	//Create enemies for this wave (Enemy amount, enemies, startTime & coordinate difference known)
	public ArrayList<Enemy> getEnemies(int t,int time){
		ArrayList<Enemy> palautus = new ArrayList<Enemy>();
		// Returns an empty list for t <= 0.
		if(t>0){
		while(palautus.size()<t){
			int made = palautus.size();
			// The start x lies in 20..xborder-21, so xborder must exceed 40.
			int xpaikka = r.nextInt(xborder-40)+20;
			int ypaikka = -250;
			for(int f=0; f<enemys.length; f++){
				if(world.isEnemyAvailable(enemys[f])){
					if(f>0){
						xpaikka+=xDif[f-1];
						ypaikka+=yDif[f-1];
					}
					Enemy e = world.getCopyOfEnemy((enemys[f]),xpaikka,ypaikka,palautus.size()*time*50,false);
					time++;
					palautus.add(e);
					if(palautus.size()==t) break;
				}
			}
			// A pass that adds nothing means no listed type is available, so stop instead of
			// looping forever.
			if(palautus.size()==made) break;
		}
		}
		return palautus;
	}

	public int populateEnemies(int level, int timeDifference){
		//check if all 'enemy associated' enemies are available, return 0 if not
		for(int t: enemys)
			if(!world.isEnemyAvailable(t))
				return 0;
		//Set level for each Wave
		this.level=level;
		enemies.clear();
		
		int timer=0, timerAdd=0;
		// The loop rounds this up: 2.5 makes 3 groups, unlike getEnemyAmount, which truncates.
		float numberOfWaves = initialAmount+increaseAmount*(level);
		//if-block to check inappropriate availablibility levels
		if(level>=minLevel && ((level<maxLevel) || maxLevel==0) ){
			for(int j=0;j<numberOfWaves;j++){
				int xpaikka = (r.nextInt(xborder/10)*9+10);
				int ypaikka = -300 ;
				timerAdd+=enemys.length*50;	
				for(int f=0; f<enemys.length; f++){
					Enemy e;
					//Increase next enemies only, not initialization copy
					if(f>0){			
					if(xDif[f-1]==0 && yDif[f-1]==0 && enemyParents[f]!=0){
						// A child stacked exactly on its parent is delayed 200 extra.
						timerAdd += 200;
					}
					// Each group starts 300 later, and timerAdd grows by enemys.length*50 per
					// group, so later groups spread further apart.
					timer=(j*300)+timeDifference+timerAdd;
					e = world.getCopyOfEnemy((enemys[f]),xpaikka+xDif[f-1],ypaikka+yDif[f-1],timer,false);
					} else{
					timer=(j*300)+timeDifference+timerAdd;
					e = world.getCopyOfEnemy((enemys[f]),xpaikka,ypaikka,timer,false);
					}
					enemies.add(e);
				}
			}			
			//Enemys parent set up. (Require whole enemies array)
			int j=0,kierros=0;
			for(Enemy e : enemies){
				//Right parent determined in enemyParent[]
				if(enemyParents[j]>0)
					e.setParent(enemies.get(enemyParents[j]+(kierros*enemyParents.length)-1));
				else if(e.stickToParent)
					e.stickToParent = true;
				j++; if(j ==enemyParents.length){ j=0; kierros++; }
			}

			// The start time of the last enemy made.
			return timer;
		}
		return timer;
	}




}
