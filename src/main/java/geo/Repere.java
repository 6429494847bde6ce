package geo;

import java.awt.Graphics;

/**
 * The drawing frame: origin at pixel (X0, Y0), a drawing area of XMAX x YMAX pixels, unitex and
 * unitey pixels per unit, y pointing up.
 */
public class Repere {
public int X0, Y0, XMAX, YMAX;
public double unitex, unitey;

public Repere(int X0, int Y0, int XMAX, int YMAX, double unitex, double unitey){
	MAJ(X0, Y0, XMAX, YMAX, unitex, unitey);
	}
public void MAJ(int X0, int Y0, int XMAX, int YMAX, double unitex, double unitey){
	this.X0=X0;
	this.Y0=Y0;
	this.XMAX=XMAX;
	this.YMAX=YMAX;
	this.unitex=unitex;
	this.unitey=unitey;
	}
// Nearest pixel; a double cast to int saturates, so a point far off the screen stays off it.
public int X(double x){ return (int)Math.floor(X0+x*unitex+0.5);}
public int Y(double y){ return (int)Math.floor(Y0-y*unitey+0.5);}
public double x(int X){ return (X-X0)/unitex;}
public double y(int Y){ return (Y0-Y)/unitey;}
// The two axes through the origin, in the colour already set.
public void trace(Graphics g){
	g.drawLine(0,Y0,XMAX,Y0);
	g.drawLine(X0,0,X0,YMAX);
	}
}
