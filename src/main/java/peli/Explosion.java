package peli;

/** A sounding explosion, as Music keeps them. */
public class Explosion {
}
