import geo.PointLibre;
import geo.Repere;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Random;
import java.util.StringTokenizer;

import javax.swing.JFrame;

public class polaire extends Panel  implements  ActionListener {
    static final long serialVersionUID = 220924L;
/**
 * Off-screen buffer and its Graphics, rebuilt by Feuille.paint when the canvas size changes; being
 * static, they are shared by every polaire instance.
 */
static Image img;
static Graphics g;
static Repere R;
static PointLibre O,I;
TextField tf,tux,tuy,tXO,tYO,ttmin,ttmax,tdt;
Button ok, ok1, plus;
static StringTokenizer st;
/**
 * Postfix list filled by addListe; nliste is its used length and max the capacity shared with
 * pile.
 */
double liste[];
/**
 * Evaluation stack for image; it has the same capacity as liste because the stack never holds more
 * values than the list has entries.
 */
double pile[];
int nliste, max;
/**
 * Number of t samples, (int)((tmax-tmin)/dt) clamped at 0; Xc and Yc are kept at least this long.
 */
int dimXYc;
int Xc[], Yc[];
/**
 * erreur marks a syntax or stack error and stops plotting; der is true when the last list entry is
 * an operator that p may still move; resval is false after a domain error in image.
 */
boolean erreur,der, dernbr, resval;
int X,Y,XO,YO,npile;
Random rnd;
String srt;
String chiffres="0123456789.";
String lettres="ABCDEFGHIJKLMNOPQRSTUVWXYZ";
Font f=new Font("SansSerif", Font.PLAIN,10);
int gw, gh;
Feuille dessin;
Color gristresclair=new Color(224, 224,224);
double ux,uy,tmin,tmax,dt;

// Inserts the implicit '*' and separating blanks, then tokenizes and parses the formula
private void analyse(){
	int i;
	String s,l;
	char lastcar=' ';
	String lastcar2="";
	boolean blanc;
	erreur=false;
	s=tf.getText().toUpperCase().trim();
	l="";
	blanc=false;
	for(i=0;i<s.length();i++){
		char car = s.charAt(i);
		if(car == ' ')
			blanc = true;
        else{
		// a/b: the previous character is a digit or a letter; c/d: the current one is a digit or a
		// letter; f: current is '('; g: previous is ')'.
		boolean a = chiffres.indexOf(lastcar) >=0,
		    b = lettres.indexOf(lastcar) >=0,
		    c = chiffres.indexOf(car) >=0,
		    d = lettres.indexOf(car) >=0,
			f = (car == '('),
			g = (lastcar == ')');

		if(b) lastcar2 +=lastcar;
		// h is true while the letters read so far do not yet form a function name, e.g. "T" or
		// "CO", but not "COS".
		boolean h = b && (nop1(lastcar2)==0);

		// Inserts '*' between blank-separated numbers, after a digit before a letter or '(', after
		// a non-function word before a digit or '(', and after ')'. For example "5 cos t + 1"
		// becomes "5 *COS T + 1", which parses to 5 T COS * 1 +.
		if((blanc && a && c) ||
		   (blanc && h && d) ||
		   (a && (d || f)) ||
		   (h && (c || f)) ||
		   (g && (c || d || f)))
			l+="*";
		else if((nop1(lastcar2)!= 0) && c)
		   l+=" ";

		if(blanc) lastcar2 = "";
		blanc = false;
		lastcar = car;
		// Letters keep piling up only until they form a function name or a blank ends the word.
		if(!d || !h) lastcar2 = "";
		}
		l+=car;
		}
	// Delimiters are returned as tokens, so operators and parentheses become tokens of their own.
	st=new StringTokenizer(l," ()*+-/^,",true);
	nliste = 0;
	parse();
	}
private void parse(){
	int i=0;
	der=true;
	while(st.hasMoreTokens() && p(i)!= -1) i++;
	}
private String suivant(){
	String s="";
	while((st.hasMoreTokens()) && (s.length()==0))
			s=st.nextToken().trim();
	return s;
	}

// Builds the postfix list: a 0 code precedes a number, 1 is t, -1 is PI, -2 is E, other codes are operators
private int p(int i){
	boolean dersavant;
	String s=suivant();
	int x=-1;
	// Commas separate the two arguments of MAX and MIN; both arguments are simply appended in
	// order.
	if(s.equals(",")) s=suivant();
	if(s.length()!=0){
	try{
		addListe(Double.valueOf(s).doubleValue(),true);
		x=0;
		der=false;
		}
	catch(NumberFormatException e){
		String ss=s.toUpperCase();
		if(ss.equals("T")){addListe(1,false);x=0;der=false;}
		else if(ss.equals("PI")){addListe(-1,false);x=0;der=false;}
		else if(ss.equals("E")){addListe(-2,false);x=0;der=false;}
		else if(ss.equals("(")){parse();x=0;}
		else if(ss.equals(")")){der=false;}
		else{
			int nop=nop(ss);
			// A minus that is the first token of an operand gets a literal 0 pushed first, so "-3"
			// is evaluated as 0 3 -.
			if(nop== -22 && i==0) addListe(0,true);
			int cnop= Math.abs(nop),lastn2,lastn;
			if(i>0) lastn=(int)liste[nliste-1];else lastn=0;
			// Only an operator just emitted by p counts; after a number or ')', der is false and
			// nothing is reordered.
			int clastn=Math.abs(lastn); if(clastn<20|| !der) clastn=0;
			lastn2=0;
			int clastn2=0;
			// A tighter binary operator (smaller level) lifts the pending looser ones off the
			// list. For 2+3*4^5 the list is 2 3 4 * + when '^' arrives; + and then * are removed,
			// 5 ^ is appended, then * and + are restored, giving 2 3 4 5 ^ * +.
			if(cnop>=20 && cnop<clastn){
				nliste--;
				if(nliste>=1) lastn2=(int)liste[nliste-1];
				clastn2=Math.abs(lastn2); if(clastn2<20) clastn2=0;
				if((cnop<clastn2) && (clastn2<clastn)) nliste--;
				}
			dersavant=der;
			x=p(0);
			addListe(nop,false);
			der=dersavant;
			if(cnop>=20) {
				if((cnop<clastn2) && (clastn2<clastn)) addListe(lastn2,false);
				if(cnop<clastn) addListe(lastn,false);
				}
		 	der=true;
			}
		}
		}
	return x;
	}

private int nop(String ss){
	int x=nop1(ss);
	// Unlike nop1, which analyse calls only to test for a name, this marks an unknown token as a
	// syntax error.
	if(x==0)erreur=true;
	return x;
	}

private int nop1(String ss){
	int x=0;
	// For binary operators a smaller absolute value binds tighter (^ 20, * / 21, + - 22); the sign
	// separates / from * and - from +.
	if(ss.equals("ABS")) x=2;
	else if(ss.equals("SQRT")) x=3;
	else if(ss.equals("RAC")) x=3;
	else if(ss.equals("LN")) x=4;
	else if(ss.equals("EXP")) x=5;
	else if(ss.equals("SIN")) x=6;
	else if(ss.equals("COS")) x=7;
	else if(ss.equals("TAN")) x=8;
	else if(ss.equals("ASIN")) x=9;
	else if(ss.equals("ACOS")) x=10;
	else if(ss.equals("ATAN")) x=11;
	else if(ss.equals("INT")) x=12;
	else if(ss.equals("ENT")) x=12;
	else if(ss.equals("RND")) x=13;
	else if(ss.equals("ALEA")) x=13;
	else if(ss.equals("MAX")) x=14;
	else if(ss.equals("MIN")) x=15;
	else if(ss.equals("^")) x=20;
	else if(ss.equals("*")) x=21;
	else if(ss.equals("/")) x=-21;
	else if(ss.equals("+")) x=22;
	else if(ss.equals("-")) x=-22;
	return x;
	}
private void addListe(double x, boolean zero){
	// Keeps at least two free slots, since a number takes two entries. The first call allocates
	// 20; once nliste reaches 19, capacity doubles to 40.
	if(nliste >= max-1){
		if (liste==null){
			max=20;
			liste=new double[max];
			pile=new double[max];
			}
		else{
			max=2*max;
			double tmp[]=new double[max];
			System.arraycopy(liste,0,tmp,0,liste.length);
			liste=tmp;
			// pile is only needed during image, so it is reallocated empty instead of copied.
			pile=new double[max];
			}
		}
	if(zero) liste[nliste++]=0;
	liste[nliste++]=x;
	}
/**
 * Samples t from tmin in dimXYc steps of dt. Each valid radius is converted to x = r cos t, y = r
 * sin t and passed through R.X and R.Y; an error or domain failure stores -1, -1 for that sample.
 */
private void ccourbe(){
  int i;
  double t;
  		t=tmin;
	    for(i=0;i<dimXYc;i++)
			{
			if(!erreur){
				double x=image(t);
				if(resval) {
					Xc[i]=R.X(x*Math.cos(t));
					Yc[i]=R.Y(x*Math.sin(t));
					}
				else{
					Xc[i]= -1;
					Yc[i]= -1;
					}
				}
			else
				{
				Xc[i]= -1;
				Yc[i]= -1;
				}
			t+=dt;
			}
  }


// Evaluates the postfix list for the value x of t
private double image(double x){
	int nop;
	double y=0,z;
	resval=true;
	if(liste!= null && nliste != 0){
		npile=0;
		int i=0;
		while(i<nliste && !erreur && resval){
			nop=(int)liste[i++];
			// Code 0 means the next entry is a literal, so a stored value such as 1 is never
			// mistaken for t.
			if(nop==0) {pile[npile++]=liste[i++];continue;}
			if(nop==1){pile[npile++]=x;continue;}
			if(nop==-1){pile[npile++]=Math.PI;continue;}
			if(nop==-2){pile[npile++]=Math.E;continue;}
			// Codes 0, 1, -1 and -2 are consumed above, so what remains below 2 or from 14 up is
			// binary: pop the right operand and overwrite the left one in place.
			if((nop<2)||(nop >=14)){
				if(npile <2){erreur=true;continue;}
				if(nop==-21){
					// Division by zero makes the result invalid rather than an error, so only that
					// sample is dropped.
					double den=pile[--npile];resval=(den!=0);
					y=pile[npile-1]/den;
					}
				else{
					z=pile[--npile];
					y=pile[npile-1];
					if(nop==-22)
						y-=z;
					else if(nop==20)
						{
						// A NaN from pow, e.g. (-8)^0.5, invalidates the sample.
						try {y=Math.pow(y,z);resval=!Double.isNaN(y);}
						catch(ArithmeticException ex) {resval=false;}
						}

					else if(nop==14)
						y=Math.max(y,z);
					else if(nop==15)
						y=Math.min(y,z);
					else if(nop==21){
						y*=z;
						}
					else if(nop==22)
						y=y+z;

					}
				pile[npile-1]=y;
				}
			else{
				// Codes 2 to 13 are one-argument functions: pop, apply, push back. RND multiplies
				// by a uniform value in [0, 1).
				if(npile<1){erreur=true;continue;}
				y=pile[--npile];
				if(nop==2) y=Math.abs(y);
				else if(nop==3){resval=(y>=0);y=Math.sqrt(y);}
				else if(nop==4){resval=(y>0);y=Math.log(y);}
				else if(nop==5){	y=Math.exp(y);}
				else if(nop==6){y=Math.sin(y);}
				else if(nop==7){y=Math.cos(y);}
				else if(nop==8){y=Math.tan(y);}
				else if(nop==9){resval=(y>=-1)&&(y<=1);y=Math.asin(y);}
				else if(nop==10){resval=(y>=-1)&&(y<=1);y=Math.acos(y);}
				else if(nop==11){y=Math.atan(y);}
				else if(nop==12){y=Math.floor(y);}
				else if(nop==13){y*=rnd.nextDouble();}
				pile[npile++]=y;
				}
			}
		if(!resval) return(Double.NaN);
		// A well-formed expression leaves exactly one value; any other count is a syntax error.
		if(npile!=1){erreur=true;return(Double.NaN);}
		return(pile[0]);
		}
	// An empty list yields NaN with resval false, so every sample is dropped.
	resval =false;
	return(Double.NaN);
	}
/**
 * Adds a label and a 4-column field showing the initial value; ajoutfi does the same for integers.
 */
private  TextField ajoutf(Panel p, String s, double x){
	Label l=new Label(s);
	TextField tf;
	l.setFont(f);
	p.add(l);
	p.add(tf=new TextField(Double.toString(x),4));
	tf.setFont(f);
	return tf;
	}
private  TextField ajoutfi(Panel p, String s, int i){
	Label l=new Label(s);
	TextField tf;
	l.setFont(f);
	p.add(l);
	p.add(tf=new TextField(Integer.toString(i),4));
	tf.setFont(f);
	return tf;
	}
private  Button ajoutb(Panel p, String s){
	Button b=new  Button(s);
	p.add(b);
	b.setFont(f);
	b.addActionListener(this);
	return b;
	}
/**
 * The defaults give dimXYc = (int)(6.2832/0.01) = 628 samples, with arrays of at least 20 entries.
 */
public polaire(){
	XO=200;
	YO=200;
	ux=50;uy=50;
	tmin=0;
	tmax=2*3.1416;
	dt=0.01;
	srt="5 cos t + 1";
	setLayout(new BorderLayout());
	Panel p=new Panel();
	p.setBackground(Color.lightGray);
	p.setFont(f);
	add(p,BorderLayout.NORTH);
	Label l=new Label("r(t)=");
	l.setFont(f);
	p.add(l);
	p.add(tf=new TextField(30));
	tf.setText(srt.trim());
	ok=ajoutb(p,"Ok");
	plus=ajoutb(p,"+");
	Panel p1=new Panel();
	p1.setBackground(Color.lightGray);
	p1.setFont(f);
	add(p1,BorderLayout.SOUTH);

	ttmin=ajoutf(p1,"tmin",tmin);
	ttmax=ajoutf(p1,"tmax",tmax);
	tdt=ajoutf(p1,"dt",dt);
	tXO=ajoutfi(p1,"XO",XO);
	tYO=ajoutfi(p1,"YO",YO);
	tux=ajoutf(p1,"ux",ux);
	tuy=ajoutf(p1,"uy",uy);
	ok1=ajoutb(p1,"Ok");
	rnd=new  Random();
	dimXYc=(int)((tmax-tmin)/dt);
	if(dimXYc < 0) dimXYc=0;
	Xc=new int[Math.max(20,dimXYc)];
	Yc=new int[Math.max(20,dimXYc)];
	add(dessin =new Feuille(),BorderLayout.CENTER);
	}
protected class Feuille extends Canvas implements MouseListener , MouseMotionListener{
    static final long serialVersionUID = 220923L;
	public  Feuille(){
	addMouseMotionListener(this);
	addMouseListener(this);
    this.setBackground(Color.WHITE); // Fond de la feuille nature blanche
	}
/**
 * Floors to the precision p, so arrondi(-1.234, 100) gives -1.24.
 */
private double arrondi(double x, double p){	return Math.floor(x*p)/p;}
/**
 * Skips the background clear, since paint covers the whole image itself.
 */
public void update (Graphics g)
  {
  paint(g);
  }
public void paint(Graphics gd) {
		// The buffer, frame and formula are rebuilt only on the first paint or after a resize; a
		// resize recentres the origin.
		if(img==null || gw !=getSize().width || gh !=getSize().height){
		gw =getSize().width;
		gh =getSize().height;
		img=createImage(gw ,gh );
		g=img.getGraphics();
		g.setFont(f);
		if(R==null){
			R=new Repere(gw /2,gh /2,gw ,gh ,ux ,uy );
			O=new PointLibre(0,0);
			I=new PointLibre(1,1);
			}
		else {
			R.MAJ(gw /2,gh /2,gw ,gh ,ux ,uy );
			O.MAJ(0,0);
			I.MAJ(1,1);
			}
		// An empty formula marks every sample as missing instead of parsing.
		if(tf.getText().length()==0){
			for(int i=0;i<dimXYc;i++){
				Xc[i]= -1;
				Yc[i]= -1;
					}
			}
		else
			{
			analyse();
			ccourbe();
			}
		}

	g.setFont(f);
    g.setColor(getBackground());
    g.fillRect(0, 0, R.XMAX, R.YMAX);
	if(O.deplace || I.deplace){
			// déplacement
		 if(O.deplace){
			XO=R.X(O.x);
			YO=R.Y(O.y);
			R.MAJ(XO,YO,gw ,gh ,R.unitex ,R.unitey );
			majtfi(tXO,XO);
			majtfi(tYO,YO);
			}
		 else{
			double x=I.x;
			double y=I.y;
			if((x>0) && (y>0)){
				ux=R.X(x)-R.X0;
				uy=R.Y0-R.Y(y);
				R.MAJ(R.X(O.x),R.Y(O.y),gw ,gh ,ux ,uy );
				majtf(tux,ux);
				majtf(tuy,uy);
				}
			}
			O.MAJ(0,0);
			I.MAJ(1,1);
			}
	// Points are recomputed on every paint because the frame may have changed.
	ccourbe();

	g.setColor(Color.BLACK);
	// Shows the frame coordinates of the last mouse pixel, floored to two decimals.
	g.drawString("("+arrondi(R.x(X),100)+", "+arrondi(R.y(Y),100)+")",2 ,gh -20);
			g.setColor(Color.red);
			R.trace(g);
			O.trace("O",R,g);
			I.trace("I",R,g);
	if(erreur)
		g.drawString("Erreur de syntaxe",2 ,gh -10);
	else if(dimXYc > 0){
				g.setColor(Color.blue);
				int i=0;
				// The first and last samples are drawn as 3×3 squares and the others as single
				// pixels, so a sample stored as -1 falls outside the canvas.
				g.fillRect(Xc[i]-1,Yc[i]-1,3,3);
				int ii=dimXYc-1;
				for(  i= 1;i<ii;i++) {int x=Xc[i], y=Yc[i];g.drawLine(x,y,x,y);}
				g.fillRect(Xc[ii]-1,Yc[ii]-1,3,3);
				}
	gd.drawImage(img,0,0,this);
	}
public void mousePressed(MouseEvent e)
	{
	X=e.getX();Y=e.getY();
	I.deplace=I.zone(X,Y,R);
	if(I.deplace) return;
	O.deplace=O.zone(X,Y,R);
	}
public void mouseClicked(MouseEvent e)
	{
	}
public void mouseDragged(MouseEvent e)
	{
	X=e.getX();Y=e.getY();
	I.bouge(X,Y,R);
	O.bouge(X,Y,R);
	repaint();
	}
public void mouseReleased(MouseEvent e)
	{
	O.deplace=I.deplace=false;
	}
public void mouseMoved(MouseEvent e)
	{
	X=e.getX();Y=e.getY();
	// The null checks cover mouse moves before the first paint has created O and I.
	if(I!=null && I.zone( X, Y, R)
		|| (O!=null && O.zone( X, Y, R)))
    this.setCursor(new Cursor(Cursor.HAND_CURSOR));
      	else
      	this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    // Repaints to refresh the coordinate readout.
    repaint();
  	}
public void mouseEntered(MouseEvent e)
	{
	}
public void mouseExited(MouseEvent e)
	{
	}
	}
/**
 * Returns the fallback x when the text does not parse; gtfi does the same for integers.
 */
private   double gtf(TextField tf, double x){
		try{x=Double.parseDouble(tf.getText());}
		catch(NumberFormatException e) {}
		return x;
		}
private  int gtfi(TextField tf, int x){
		try{x=Integer.parseInt(tf.getText());}
		catch(NumberFormatException e) {}
		return x;
		}

private  void majtf(TextField tf, double x){ tf.setText(Double.toString(x));}
private  void majtfi(TextField tf, int x){ tf.setText(Integer.toString(x));}
public void actionPerformed(ActionEvent e){
	if((e.getSource()==ok) ||(e.getSource()==ok1) || (e.getSource()==plus)){
		XO=gtfi(tXO,XO);
		YO=gtfi(tYO,YO);
		double x;
		x=gtf(tux,ux);
		// Only positive units are kept; otherwise the previous value is written back to the field.
		if(x>0) ux=x;
		x=gtf(tuy,uy);
		if(x>0) uy=x;
		majtfi(tXO,XO);
		majtfi(tYO,YO);
		majtf(tux,ux);
		majtf(tuy,uy);
		R.MAJ(XO,YO,getSize().width,getSize().height,ux,uy);
		O.MAJ(0,0);
		I.MAJ(1,1);

		analyse();
		tmin=gtf(ttmin,tmin);
		tmax=gtf(ttmax,tmax);
		dt=gtf(tdt,dt);
		// A zero step would divide by zero in the sample count, so it becomes 1.
		if(dt==0) dt=1;
		// "+" extends tmax by one step, e.g. from 6.2832 to 6.2932 with dt 0.01, giving 629
		// samples.
		if(e.getSource()==plus) tmax+=dt;
		majtf(ttmin,tmin);
		majtf(ttmax,tmax);
		majtf(tdt,dt);
		dimXYc=(int)((tmax-tmin)/dt);
		if(dimXYc < 0) dimXYc = 0;
		// The arrays only grow, with 20 spare slots, so a smaller range reuses them.
		if(Xc.length<dimXYc)
			{
			Xc=new int[dimXYc+20];
			Yc=new int[dimXYc+20];
			}
		dessin.repaint();
		}
}
public void mouseClicked(MouseEvent e){}
public void mouseEntered(MouseEvent e){}
public void mouseExited(MouseEvent e){}
public static void main(String[] args) {
// Opens a 700×500 window that exits the program when closed.
int gw=700,gh=500;
polaire lpolaire=	new polaire();
JFrame f = new JFrame("polaire");
f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
f.add(lpolaire);
f.setSize(gw,gh);
f.setVisible(true);
}}
