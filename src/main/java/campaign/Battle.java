/*
 * Records one battle between two fleet identifiers at a map position with each side's strength.
 * updateStrengths reorders the given strengths to match whichever fleet was stored first.
 */
package campaign;

/**
 * Keeps information of one battle
 */
public class Battle {

	int fleet1;
	int fleet2;
	public int xcoord;
	public int ycoord;
	public int str1;
	public int str2;

	
	Battle(int one,int two, int x, int y, int s1, int s2){
		fleet1=one;
		fleet2=two;
		xcoord=x;
		ycoord=y;
		str1=s1;
		str2=s2;
	}
	
	public void updateStrengths(int s1,int f1, int s2, int f2){
		if(f1==fleet1){
		str1=s1;
		str2=s2;
		}else if(f1==fleet2){
			str1=s2;
			str2=s1;
		}else{
			System.out.println("Ei löydetty mittään!");
		}
	}
}
