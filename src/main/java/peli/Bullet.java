package peli;

/** A shot that flies along its unit vector. */
public class Bullet extends GameEntity {

	public GameEntity originator;
	public boolean deadlyToEnemies;
	public boolean isBullet = true;
	public float speed;
	public int xborder, yborder;
	public float xVector, yVector, length;
	public float xUnitVector, yUnitVector;

	Bullet() {
	}

	/** The copy that flies: placed at its originator, with this direction */
	public Bullet copyMe() {
		Bullet b = new Bullet();
		b.type = type;
		b.shields = shields;
		b.rep = rep;
		b.originator = originator;
		b.deadlyToEnemies = deadlyToEnemies;
		b.speed = speed;
		b.xborder = xborder;
		b.yborder = yborder;
		b.xUnitVector = xUnitVector;
		b.yUnitVector = yUnitVector;
		b.xx = originator.xx;
		b.yy = originator.yy;
		return b;
	}

	/** Points the bullet at the given point */
	public void setDestination(float x, float y) {
		xVector = x - xx;
		yVector = y - yy;
		length = (float) Math.sqrt(xVector * xVector + yVector * yVector);
		xUnitVector = xVector / length;
		yUnitVector = yVector / length;
	}

	public void Live() {
		xx += xUnitVector * speed;
		yy += yUnitVector * speed;
		if (xx < 0 || xx > xborder || yy < 0 || yy > yborder)
			setAlive(false);
	}
}
