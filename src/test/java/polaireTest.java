/*
 * Drives polaire through its own fields, buttons and canvas, then checks the fields, the frame
 * polaire.R and the pixel samples Xc and Yc. Each test gets a fresh panel in a visible 700x500
 * frame. Every action runs through invokeAndWait, then Robot.waitForIdle, so asserts see state
 * only after the event and its repaints.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.function.DoubleUnaryOperator;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Each job as a user does it: a polaire in a JFrame as main() builds it, its own buttons and canvas.
class polaireTest {
polaire p;
JFrame f;
Robot robot;

@BeforeEach
void ouvre() throws Exception{
	robot=new Robot();
	EventQueue.invokeAndWait(() -> {
		p=new polaire();
		f=new JFrame("polaire");
		f.add(p);
		f.setSize(700,500);
		f.setVisible(true);
		});
	robot.waitForIdle();
	}
@AfterEach
void ferme() throws Exception{
	EventQueue.invokeAndWait(() -> f.dispose());
	}
// Fires the button and waits for the canvas to repaint.
private void clique(Button b) throws Exception{
	// Calls the listener directly with an event whose source is the button, as a click would
	// deliver it.
	EventQueue.invokeAndWait(() -> p.actionPerformed(new ActionEvent(b,ActionEvent.ACTION_PERFORMED,b.getLabel())));
	robot.waitForIdle();
	}
private void souris(int id, int X, int Y) throws Exception{
	// Button 1 held, one click; X and Y are canvas pixels.
	EventQueue.invokeAndWait(() -> p.dessin.dispatchEvent(new MouseEvent(p.dessin,id,System.currentTimeMillis(),
		InputEvent.BUTTON1_DOWN_MASK,X,Y,1,false,MouseEvent.BUTTON1)));
	robot.waitForIdle();
	}
// Each sample against r(t) cos t and r(t) sin t; a NaN r stands for an invalid point, stored as -1.
private void verifie(DoubleUnaryOperator r){
	assertFalse(p.erreur);
	double t=p.tmin;
	// Checks exactly dimXYc samples, the i-th at tmin plus i steps of dt.
	for(int i=0;i<p.dimXYc;i++){
		double x=r.applyAsDouble(t);
		boolean nan=Double.isNaN(x);
		// Pixels are compared exactly, so the expected point goes through the same R.X and R.Y
		// rounding.
		assertEquals(nan ? -1 : polaire.R.X(x*Math.cos(t)),p.Xc[i],"t="+t);
		assertEquals(nan ? -1 : polaire.R.Y(x*Math.sin(t)),p.Yc[i],"t="+t);
		t+=p.dt;
		}
	}
private void trace(String formule, DoubleUnaryOperator r) throws Exception{
	p.tf.setText(formule);
	clique(p.ok);
	verifie(r);
	}

@Test
void traceLaFormuleTapee() throws Exception{
	// Before any input the panel already plots r = 5 cos t + 1.
	verifie(t -> 5*Math.cos(t)+1);
	trace("t cos t",t -> t*Math.cos(t));
	}
@Test
void erreurDeSyntaxe() throws Exception{
	p.tf.setText("1+");
	clique(p.ok);
	assertTrue(p.erreur);
	p.tf.setText("foo(t)");
	clique(p.ok);
	assertTrue(p.erreur);
	}
@Test
void champsDuBas() throws Exception{
	p.tXO.setText("150");
	p.tYO.setText("120");
	// -5 for unitex and 0 for dt are not applied: unitex ends at 50, dt at 1, and both fields are
	// rewritten to match.
	p.tux.setText("-5");
	p.tuy.setText("30");
	p.tdt.setText("0");
	clique(p.ok1);
	assertEquals(150,polaire.R.X0);
	assertEquals(120,polaire.R.Y0);
	assertEquals(50,polaire.R.unitex);
	assertEquals("50.0",p.tux.getText());
	assertEquals(30,polaire.R.unitey);
	assertEquals(1,p.dt);
	assertEquals("1.0",p.tdt.getText());
	verifie(t -> 5*Math.cos(t)+1);
	}
@Test
void plusAjouteDtATmax() throws Exception{
	double tmax=p.tmax;
	clique(p.plus);
	assertEquals(tmax+p.dt,p.tmax);
	assertEquals(Double.toString(p.tmax),p.ttmax.getText());
	// The count truncates: a span of 10.5 steps gives 10 samples.
	assertEquals((int)((p.tmax-p.tmin)/p.dt),p.dimXYc);
	verifie(t -> 5*Math.cos(t)+1);
	}
@Test
void glisserIFixeLesUnites() throws Exception{
	int X0=polaire.R.X0, Y0=polaire.R.Y0;
	// Dragging point (1,1) to 100 pixels right of and 80 above the origin makes 100 and 80 pixels
	// per unit.
	souris(MouseEvent.MOUSE_PRESSED,polaire.R.X(1),polaire.R.Y(1));
	souris(MouseEvent.MOUSE_DRAGGED,X0+100,Y0-80);
	souris(MouseEvent.MOUSE_RELEASED,X0+100,Y0-80);
	assertEquals(100,polaire.R.unitex);
	assertEquals(80,polaire.R.unitey);
	assertEquals("100.0",p.tux.getText());
	assertEquals("80.0",p.tuy.getText());
	verifie(t -> 5*Math.cos(t)+1);
	}
@Test
void glisserODeplaceLOrigine() throws Exception{
	int X0=polaire.R.X0, Y0=polaire.R.Y0;
	// The origin follows each drag, ending 40 right and 30 down; ok1 then re-reads the fields and
	// keeps it there.
	souris(MouseEvent.MOUSE_PRESSED,X0,Y0);
	souris(MouseEvent.MOUSE_DRAGGED,X0+20,Y0+15);
	souris(MouseEvent.MOUSE_DRAGGED,X0+40,Y0+30);
	souris(MouseEvent.MOUSE_RELEASED,X0+40,Y0+30);
	assertEquals(X0+40,polaire.R.X0);
	assertEquals(Y0+30,polaire.R.Y0);
	assertEquals(Integer.toString(X0+40),p.tXO.getText());
	assertEquals(Integer.toString(Y0+30),p.tYO.getText());
	clique(p.ok1);
	assertEquals(X0+40,polaire.R.X0);
	assertEquals(Y0+30,polaire.R.Y0);
	}
// The parser rules that the plot rests on.
@Test
void reglesDeAnalyse() throws Exception{
	// Precedence, unary minus after an operator, implied products like 2t, and roots of negatives
	// giving invalid points.
	trace("1+2*3",t -> 7);
	trace("2*-t",t -> -2*t);
	trace("2t",t -> 2*t);
	trace("2(t+1)",t -> 2*(t+1));
	trace("sqrt(t-3)",t -> t<3 ? Double.NaN : Math.sqrt(t-3));
	trace("(t-3)^0.5",t -> t<3 ? Double.NaN : Math.sqrt(t-3));
	trace("t ln t",t -> t*Math.log(t));
	}
}
