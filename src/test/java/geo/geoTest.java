/*
 * Checks pixel conversions both ways and that a point follows the mouse only once deplace is set.
 */
package geo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class geoTest {
@Test
void repereEtPointLibre(){
	// X(2) = 200+2*50 = 300; Y(2) = 150-2*25 = 100.
	Repere R=new Repere(200,150,400,300,50,25);
	assertEquals(300,R.X(2));
	assertEquals(100,R.Y(2));
	assertEquals(2,R.x(300));
	assertEquals(2,R.y(100));
	// Far off the screen stays far off the screen, with no wrap-around.
	assertTrue(R.X(1e12)>R.XMAX);
	assertTrue(R.Y(1e12)<0);
	PointLibre P=new PointLibre(1,1);
	P.bouge(300,100,R);
	assertEquals(1,P.x);
	assertEquals(1,P.y);
	P.deplace=true;
	P.bouge(300,100,R);
	assertEquals(2,P.x);
	assertEquals(2,P.y);
	// Off by 3 on each axis is within 4 pixels; 10 is not.
	assertTrue(P.zone(303,97,R));
	assertFalse(P.zone(310,100,R));
	}
}
