package peli;

/** An entity of the shooter that can be hit and destroyed. */
public abstract class GameEntity extends Entity {

	public String type = "";
	public String state = "Moving";
	public int shields;
	public boolean checkCollisions = true;
	private boolean alive = true;

	public boolean isAlive() {
		return alive;
	}

	public void setAlive(boolean b) {
		alive = b;
	}
}
