/*
 * A homing projectile that spawns at its shooter and uses one sparkling atom as its look. On each
 * Live call it leaves a trail atom every other tick and asks the world for a new target when the
 * current one is gone. It then speeds up toward that target on each axis, up to a per-axis limit.
 */
package peli;

public class Missile extends Bullet {

	private GameEntity target;
	private Player owner;
	private Model world;
	private int tick;
	float xSpeed;
	float ySpeed;
	
	Missile() {
	}
	
	Missile(Player shooter, GameEntity tgt, Model m) {
		type = "Missile1";    
	    shields = 4000;
	    // A shooter whose type matches "Player2" gets the "Missile2" look; every other shooter
	    // gets "Missile1".
	    if (shooter.type.matches("Player2")) 
	    	type = "Missile2"; 
	    owner = shooter;
	    originator = shooter;
	    target = tgt;
	    world = m;
	    deadlyToEnemies = true;
	    willBeDrawn = true;
	    checkCollisions = true;
	    isBullet = true;
	    state = "Moving";
	    speed = 0.18f;
	    ySpeed = 0;
	    xSpeed = 0;
	    tick = 0;
	    xborder = m.getXsize();
	    yborder = m.getYsize();
	    xVector = (target.xx - xx) / 2;      
	    yVector = (target.yy - yy) / 2;   
	    xx = shooter.xx;      
	    yy = shooter.yy;	    
	    length = (float) Math.sqrt(xVector*xVector + yVector*yVector);
        xUnitVector = xVector / length;
        yUnitVector = yVector / length;
        rep = new Atom[1];
	    rep[0] = new Atom(0,0,4);
	    rep[0].sparkle = true;
	}
	
	public GameEntity getTarget() {
		return target;
	}

	public void Live() { 
	    
		if (state == "Destroyed") setAlive(false);    
	    
        // On death the missile settles its target's bookkeeping before returning: a dead target
        // gets beingTargeted(-1), and a live target other than the originator gets
        // releaseTarget().
        if (!isAlive()) { 
        	     if (!target.isAlive()) 
        	    	  ((Enemy) target).beingTargeted(-1);
        	     else if (target != originator) { 
        	    	 ((Enemy) target).releaseTarget();
        	     }
        	     
        	    return;             // return if not alive. 
        	}
        
        // The counter goes 1, 2, then resets, so a residue atom is added every second call.
        tick++;
        if (tick > 1) {
        	world.addToResidue(new Atom(xx,yy,7,0,0,1000)); 
        	tick = 0;
        }
	    
	    if (target == null || target.state == "Destroyed" || (xUnitVector == 0 && yUnitVector == 0)) {
	    	target = world.pickTarget(this.owner);
	    }
	         
	    // With no target available, the missile homes on its owner and adds 1000 to the owner's
	    // warheads.
	    if (target == null) {
	    	 target = owner;
	    	 owner.numberOfWarheads += 1000;
	    }

	    if (target != null) {
	    	 xVector = (target.xx - xx);      
	    	 yVector = (target.yy - yy); 
	    }
	    
	    // The limit is checked before the add, so a speed just under 2.7 can grow by 0.18 to about
	    // 2.88.
	    if (xVector > 0 && xSpeed < 2.7) xSpeed += speed;
	    if (xVector < 0 && xSpeed > -2.7) xSpeed -= speed;
	    if (yVector > 0 && ySpeed < 2.7) ySpeed += speed;
	    if (yVector < 0 && ySpeed > -2.7) ySpeed -= speed;
	    
	    xx += xSpeed;
	    yy += ySpeed;
	    	    
	}


}
