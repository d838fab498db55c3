/*
 * Binds a Group to a row view. It shows the group name and paints the row background in the
 * group's colour, drawn as a rectangle with a thin dark outline. CustomBorderDrawable fills with
 * its own paint, and setFillColour changes that paint, then draws a separate stroke paint on top.
 */
package com.seltadex.edmodo.grades;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltadex.edmodo.R;
import com.seltadex.edmodo.datastructures.Group;

public class GradesForAssignmentGroupCell {
	private TextView mTxtGroup;
	private ViewGroup mBackground;

	public GradesForAssignmentGroupCell(View rootView) {
		mTxtGroup = (TextView) rootView.findViewById(R.id.txtGroup);
		mBackground = (ViewGroup) rootView.findViewById(R.id.layoutBackground);
	}
	
	public void setGroup(Group group) {
		mTxtGroup.setText(group.getName());
			// Color.parseColor throws IllegalArgumentException if the group's colour string cannot
			// be parsed.
			mBackground.setBackgroundColor(Color.parseColor(group.getColor()));
			CustomBorderDrawable drawable = new CustomBorderDrawable(new RectShape());
			drawable.setFillColour(Color.parseColor(group.getColor()));
			mBackground.setBackgroundDrawable(drawable);
	}
	
	public class CustomBorderDrawable extends ShapeDrawable{
		private static final int WIDTH = 2;
		Paint fillpaint,strokepaint ;

		public CustomBorderDrawable(Shape s) {
			super(s);
			// getPaint returns the drawable's own paint, so setFillColour changes the colour
			// onDraw fills with.
			fillpaint = this.getPaint();
			// The stroke paint is a copy, so giving it STROKE style and width leaves the fill
			// paint unchanged.
			strokepaint = new Paint(fillpaint);
			strokepaint.setStyle(Paint.Style.STROKE);
			strokepaint.setStrokeWidth(WIDTH);
			// Near-opaque black: alpha 235 of 255.
			strokepaint.setARGB(235, 0, 0, 0);
			
		}
	 
		@Override
		protected void onDraw(Shape shape,Canvas canvas, Paint paint) {
			// The fill is drawn first and the outline second, so the border stays visible on top
			// of the colour.
			shape.draw(canvas, paint) ;
			shape.draw(canvas, strokepaint) ;		
		}
		
		public void setFillColour(int color) {
			fillpaint.setColor(color);
		}
	}

}
