/*
 * Shows a Swing window with a MathEX renderer above an Increase button, displaying a MathML number
 * of repeated 1s. main must call initialize before the first render, because the renderer field is
 * only assigned there. Each click rebuilds the whole MathML string and hands it to the renderer.
 */
package com.dorlera.exam.mathequation.util;

import com.mathex.renderer.component.MathEXRenderer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Renders a MathML number made of repeated digits. The length of the number
 * doubles each time the "Increase" button is clicked.
 */
public class RenderLongMathMLString implements ActionListener 
{
	private MathEXRenderer mathEXRenderer;
	/**
	 * Digit count of the rendered number. After n clicks it is 2 to the power n, e.g. 8 after
	 * three clicks.
	 */
	private int mathMLStrLen = 1;
	
	public static void main(String[] args)
	{
		RenderLongMathMLString renderLongMathMLStr = new RenderLongMathMLString();
		renderLongMathMLStr.initialize();
		renderLongMathMLStr.updateMathML();
	}
	
	private void updateMathML()
	{
		String presentationMathML = generatePresentationMathML();
		renderExistingMathML(presentationMathML);
	}
	
	private String generatePresentationMathML()
	{
		// The capacity is preset to the digit count. With a length of 4, the loop yields 1111.
		StringBuilder mnBuilder = new StringBuilder(mathMLStrLen);
		for (int i = 0; i < mathMLStrLen; i++)
		{
			mnBuilder.append('1');
		}

		// All digits sit inside one mn element in the MathML namespace, so they form a single
		// number.
		return "<math xmlns='http://www.w3.org/1998/Math/MathML'><mn>" + mnBuilder + "</mn></math>";
	}
	
	private void initialize()
	{
		final JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		mathEXRenderer = new MathEXRenderer();
		mathEXRenderer.setPreferredSize( new Dimension( 500, 300 ) );
		frame.setTitle("MathEX - RenderLongMathMLString");
		
		Container contentPane = frame.getContentPane();
							
		contentPane.setLayout( new BorderLayout() );	
		contentPane.add(mathEXRenderer, BorderLayout.CENTER );
		
		JButton increaseBtn = new JButton("Increase");
		increaseBtn.addActionListener(this);
		contentPane.add(increaseBtn, BorderLayout.SOUTH);
		
		frame.pack();
		frame.setVisible( true );		
	}
	
	private void renderExistingMathML(String presentationMathML)
	{
		mathEXRenderer.setMmlPresent(presentationMathML);
	}	
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The count doubles before the rebuild, so the first click shows 2 digits and the next
		// shows 4.
		mathMLStrLen *= 2;
		updateMathML();
	}
}
