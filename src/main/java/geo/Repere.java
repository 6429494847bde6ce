package geo;

import java.awt.Graphics;

/**
 * Repère du dessin : origine au pixel (X0, Y0), zone de XMAX x YMAX pixels, unitex et unitey
 * pixels par unité, l'axe des y vers le haut.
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
// Pixel le plus proche ; le cast de double vers int sature, donc un point très loin reste hors
// de l'écran.
public int X(double x){ return (int)Math.floor(X0+x*unitex+0.5);}
public int Y(double y){ return (int)Math.floor(Y0-y*unitey+0.5);}
public double x(int X){ return (X-X0)/unitex;}
public double y(int Y){ return (Y0-Y)/unitey;}
// Les deux axes passant par l'origine, dans la couleur courante.
public void trace(Graphics g){
	g.drawLine(0,Y0,XMAX,Y0);
	g.drawLine(X0,0,X0,YMAX);
	}
}
