/*
 * Holds a 19 by 19 grid of stones for two players, turns mouse clicks into placed stones, and
 * detects five in a row. A click only writes a cell and swaps turns; the win test runs in paint,
 * on the repaint that the click requests. Cell values are 0 for empty, 1 and 2 for each player's
 * stones, and 3 and 4 for the darker and lighter colors that mark a winning line. The position of
 * the last stone is shared by undo, isSomeoneWin and recoverIt. isSomeoneWin also leaves the
 * winning line's direction and lengths for recoverIt to redraw.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.TextField;

public class ChessBoard extends Panel 
{	
	private int numGrid = 19;
	private int x0 = 40;
	private int y0 = 45;
	private int gridSize = 32;
	/**
	 * 0.8 times 32 is 25.6, truncated to a 25-pixel stone.
	 */
	private int chessDiameter = (int)(0.8*gridSize);
	private int xEnd = x0 + (numGrid-1) *gridSize;
	private int yEnd = y0 + (numGrid-1) *gridSize;
	/**
	 * Undo clears only this cell, and a second undo finds it empty, so only the latest move can be
	 * taken back.
	 */
	private int currentXIndex, currentYIndex;
	private long lastClickTime, currentTime;
	private TextField text;
	private int direction, strech1, strech2;
	private Color play1Color = new Color(50,50,50);
	private Color play1WinColor = new Color(0,0,0);
	private Color play2Color = new Color(200,200,200);
	private Color play2WinColor = new Color(255,255,255);
	private Color backGroundColor = new Color(255,255,0);
	
	private String player1Name, player2Name;
	/**
	 * Indexed [x][y]; cell[i][j] is drawn at pixel (x0 + i*gridSize, y0 + j*gridSize).
	 */
	private int[][] cell = new int[numGrid][numGrid];
	
	private boolean isGameOver;
	/**
	 * Set together in setToInitialState and flipped together in swapTurn, so the two turn flags
	 * are always opposite.
	 */
	private boolean isPlay1Turn;
	private boolean isPlay2Turn;
	private boolean isPlay1Win;
	private boolean isPlay2Win;
	private boolean isOutofTime;
	
	public ChessBoard()
	{
		player1Name = new String("Player1");
		player2Name = new String("Player2");
		// This constructor sizes the field in columns from the text's length, so the trailing
		// spaces make it wider.
		text = new TextField("Now let's play!!           ");
		text.setEditable(false);
		// Panel's default flow layout puts the status field at the top, above the grid, which
		// starts 45 pixels down.
		add(text);
		setToInitialState();
	}

	public void setPlayer1Name(String name)
	{ player1Name = name;}

	public void setPlayer2Name(String name)
	{ player2Name = name;}

	private void setToInitialState()
	{
		isPlay1Turn = true;
		isPlay2Turn = false;
		isPlay1Win = false;
		isPlay2Win = false;
		isGameOver = false;
		isOutofTime = false;
		setBackground(backGroundColor);

		for(int i=0; i<numGrid; ++i)
		{
			for(int j=0; j<numGrid; ++j)
			{	cell[i][j]=0;
			}
		}
	}

	public void reset()
	{
		text.setText("Now let's play!!           ");
		setToInitialState();
		repaint();
	}

	public void undo()
	{
		// Also returns at the start, when the last position defaults to (0,0) and that cell is
		// empty.
		if(isGameOver || cell[currentXIndex][currentYIndex]==0) return;
		// Checked before the swap: false means player 1 made the stone being removed, so player 1
		// is told to move again.
		if(!isPlay1Turn)
			text.setText("Hei, it's your turn now -- "+player1Name);
		else
			text.setText("Hei, it's your turn now -- "+player2Name);
		cell[currentXIndex][currentYIndex]=0;
		// Swapping hands the turn back to the player whose stone was removed.
		swapTurn();
		repaint();
	}
	
	/**
	 * The turn is already swapped, so this tests only the player who just moved, and only lines
	 * through the last stone. Each ray counts up to 4 matching stones, and the stone itself adds
	 * 1. For example, 3 right + 1 left + 1 = 5 wins. It records direction (1 horizontal, 2
	 * vertical, 3 and 4 diagonals) and the counts on the plus and minus sides for recoverIt. Once
	 * undo or reset has emptied the last stone's cell, there is no stone to test and no win.
	 */
	public boolean isSomeoneWin()
	{
		int left, right;
		left = 0;
		right = 0;
		if(cell[currentXIndex][currentYIndex] == 0) return false;

		// play1 wins
		if(!isPlay1Turn)
		{//test to the right side
			// Each loop stops at the first empty, foreign or off-board cell, and the cap of 4 per
			// side means a run of 7 still counts as 4 plus 1; the test is >= 5, so runs longer
			// than five also win.
			for(int k=1; k<5 && isInBound(currentXIndex+k, currentYIndex) &&
			cell[currentXIndex+k][currentYIndex] == 1; ++k)  {++right;}

			//test to left side
			for(int k=1; k<5 && isInBound(currentXIndex-k, currentYIndex) &&
			cell[currentXIndex-k][currentYIndex] == 1; ++k)  {++left;}

			if(right + left + 1 >=5)
			{
				isPlay1Win = true;
				direction = 1;
				strech1 =  right;
				strech2 =  left;
				return true;
			}

			//test to the up side                             
			int up, down;
			up = 0;
			down =0;

			// Increasing y is downward on screen, because pixel y grows with the row index.
			for(int k=1; k<5 && isInBound(currentXIndex, currentYIndex+k) &&
			cell[currentXIndex][currentYIndex+k] == 1; ++k)  {++up;}

			//test to down side
			for(int k=1; k<5 && isInBound(currentXIndex, currentYIndex-k) &&
			cell[currentXIndex][currentYIndex-k] == 1; ++k)  {++down;}

			if(up+down+1 >=5)
			{
				isPlay1Win = true;
				direction = 2;
				strech1 =  up;
				strech2 =  down;
				return true;
			}

			//test right after 45 degrees
			int upRight, downRight;
			upRight = 0;
			downRight = 0;

			// Direction 3 pairs the +x,+y diagonal with -x,-y, and direction 4 below pairs +x,-y
			// with -x,+y; recoverIt walks the same pairs.
			for(int k=1; k<5 && isInBound(currentXIndex+k, currentYIndex+k) &&
			cell[currentXIndex+k][currentYIndex+k] == 1; ++k)  {++upRight;}

			for(int k=1; k<5 && isInBound(currentXIndex-k, currentYIndex-k) &&
			cell[currentXIndex-k][currentYIndex-k] == 1; ++k)  {++downRight;}

			if(upRight+downRight+1 >=5)
			{
				isPlay1Win = true;
				direction = 3;
				strech1 =  upRight;
				strech2 =  downRight;
				return true;
			}

			//test left after 45 degrees
			int upLeft, downLeft;
			upLeft = 0;
			downLeft = 0;

			for(int k=1; k<5 && isInBound(currentXIndex+k, currentYIndex-k) &&
			cell[currentXIndex+k][currentYIndex-k] == 1; ++k)  {++upLeft;}

			for(int k=1; k<5 && isInBound(currentXIndex-k, currentYIndex+k) &&
			cell[currentXIndex-k][currentYIndex+k] == 1; ++k)  {++downLeft;}

			if(upLeft+downLeft+1 >=5)
			{
				isPlay1Win = true;
				direction = 4;
				strech1 =  upLeft;
				strech2 =  downLeft;
				return true;
			}
		}
		// player2 wins
		else
		{//test to the right side
			// The same four tests, for value 2, when player 2 moved last.
			for(int k=1; k<5 && isInBound(currentXIndex+k, currentYIndex) &&
			cell[currentXIndex+k][currentYIndex] == 2; ++k)  {++right;}

			//test to left side
			for(int k=1; k<5 && isInBound(currentXIndex-k, currentYIndex) &&
			cell[currentXIndex-k][currentYIndex] == 2; ++k)  {++left;}

			if(right + left + 1 >=5)
			{
				isPlay2Win = true;
				direction = 1;
				strech1 = right;
				strech2 = left;
				return true;
			}

			//test to the up side                             
			int up, down;
			up = 0;
			down =0;

			for(int k=1; k<5 && isInBound(currentXIndex, currentYIndex+k) &&
			cell[currentXIndex][currentYIndex+k] == 2; ++k)  {++up;}

			//test to down side
			for(int k=1; k<5 && isInBound(currentXIndex, currentYIndex-k) &&
			cell[currentXIndex][currentYIndex-k] == 2; ++k)  {++down;}

			if(up+down+1 >=5)
			{
				isPlay2Win = true;
				direction = 2;
				strech1 =  up;
				strech2 =  down;
				return true;
			}

			//test right after 45 degrees
			int upRight, downRight;
			upRight = 0;
			downRight = 0;

			for(int k=1; k<5 && isInBound(currentXIndex+k, currentYIndex+k) &&
			cell[currentXIndex+k][currentYIndex+k] == 2; ++k)  {++upRight;}

			for(int k=1; k<5 && isInBound(currentXIndex-k, currentYIndex-k) &&
			cell[currentXIndex-k][currentYIndex-k] == 2; ++k)  {++downRight;}

			if(upRight+downRight+1 >=5)
			{
				isPlay2Win = true;
				direction = 3;
				strech1 =  upRight;
				strech2 =  downRight;
				return true;
			}

			//test left after 45 degrees
			int upLeft, downLeft;
			upLeft = 0;
			downLeft = 0;

			for(int k=1; k<5 && isInBound(currentXIndex+k, currentYIndex-k) &&
			cell[currentXIndex+k][currentYIndex-k] == 2; ++k)  {++upLeft;}

			for(int k=1; k<5 && isInBound(currentXIndex-k, currentYIndex+k) &&
			cell[currentXIndex-k][currentYIndex+k] == 2; ++k)  {++downLeft;}

			if(upLeft+downLeft+1 >=5)
			{
				isPlay2Win = true;
				direction = 4;
				strech1 =  upLeft;
				strech2 =  downLeft;
				return true;
			}

		}
		return false;
	}

	private boolean isInBound(int xIndex, int yIndex)
	{
		// Valid indices run from 0 to 18 on both axes.
		if(xIndex>=0 && xIndex<=numGrid-1 && yIndex>=0 && yIndex<=numGrid-1) return true;
		return false;
	}

	private void swapTurn()
	{
		isPlay1Turn = !isPlay1Turn;
		isPlay2Turn = !isPlay2Turn;
	}

	public boolean mouseDown(Event e, int x, int y)
	{
		// Rounds to the nearest intersection: x = 57 gives (57 - 40)/32 = 0.53, which is column 1,
		// and x = 30 gives -0.31, which is column 0; x = 20 gives -0.625, which rounds to -1 and
		// is rejected below.
		int xIndex = Math.round((float)(x-x0)/gridSize);
		int yIndex = Math.round((float)(y-y0)/gridSize);

		// Returns true, marking the event handled, even when the click is ignored.
		if(isGameOver ||
			!isInBound(xIndex,yIndex) || cell[xIndex][yIndex] != 0) return true;
		// Names the next player: when isPlay1Turn is false, player 2 is placing now and player 1
		// moves after.
		if(!isPlay1Turn)
			text.setText("Hei, it's your turn now -- "+player1Name);
		else
			text.setText("Hei, it's your turn now -- "+player2Name);

		// Recorded before the stone is placed so that undo and isSomeoneWin refer to this stone.
		currentXIndex = xIndex;
		currentYIndex = yIndex;

		if(isPlay1Turn)
		{
			cell[xIndex][yIndex] = 1;
			swapTurn();
		}
		else
		{
			cell[xIndex][yIndex] = 2;
			swapTurn();
		}

		// This repaint is what runs the win test in paint.
		repaint();
		return true;
	}

	public void drawChess(Graphics g)
	{
		for(int i=0; i<numGrid; ++i)
		{
			for(int j=0; j<numGrid; ++j)
			{
				if(!isInBound(i,j) || cell[i][j]==0) continue;
				switch(cell[i][j])
				{case 1: g.setColor(play1Color); break;
					case 2: g.setColor(play2Color); break;
					case 3: g.setColor(play1WinColor); break;
					case 4: g.setColor(play2WinColor); break;
				}
				// Offsets by half the diameter (25/2 = 12) to center the circle on the
				// intersection.
				g.fillOval(x0+i*gridSize-chessDiameter/2,
					y0+j*gridSize-chessDiameter/2,
					chessDiameter, chessDiameter);
			}
		}
	}

	private void pause(int milliseconds)
	{
		try
		{
			// An interrupted sleep simply ends early; the exception is ignored.
			Thread.sleep(milliseconds);
		}
		catch(InterruptedException e)
		{
		}
	}

	/**
	 * Runs inside paint and flashes the winning line six times between its normal and win colors,
	 * with 250 ms per step, so it blocks for about 6 * 2 * 250 = 3000 ms. It ends with the line in
	 * the win color, 3 or 4.
	 */
	private void showSomeWon(Graphics g)
	{ // showTheWinner 
		if(isPlay1Win)
		{
			text.setText("You WIN!!! --- "+player1Name);
			for(int k=0; k<6;++k)
			{
				recoverIt(1);
				drawChess(g);
				pause(250);
				recoverIt(3);
				drawChess(g);
				pause(250);        
			}
		}
		else
		{
			text.setText("You WIN!!! --- "+player2Name);
			for(int k=0; k<6;++k)
			{
				recoverIt(2);
				drawChess(g);
				pause(250);
				recoverIt(4);
				drawChess(g);
				pause(250);        
			}
		}
		// The win flags are cleared once shown, so they only signal a win for this one display.
		isPlay1Win = false;
		isPlay2Win = false;
	}

	private void makeItZero()
	{
		recoverIt(0);
	}
	public void recoverIt(int playerColor) // cell value 0 to 4 for the winning line
	{
		// Writes the last stone, then strech1 cells on the plus side and strech2 cells on the
		// minus side; for example, direction 1 with counts 3 and 1 at x = 10 writes columns 9 to
		// 13. The counts were taken within bounds, so these writes stay inside the grid.
		cell[currentXIndex][currentYIndex] = playerColor;
		switch(direction)
		{
		case 1:
			if(strech1 != 0)
			{
				for(int k=1; k<=strech1; ++k)
				{
					cell[currentXIndex+k][currentYIndex] = playerColor;
				}
			}
			if(strech2 != 0)
			{
				for(int k=1; k<=strech2; ++k)
				{
					cell[currentXIndex-k][currentYIndex] = playerColor;
				}
			}
			break;
		case 2:
			if(strech1 != 0)
			{
				for(int k=1; k<=strech1; ++k)
				{
					cell[currentXIndex][currentYIndex+k] = playerColor;
				}
			}
			if(strech2 != 0)
			{
				for(int k=1; k<=strech2; ++k)
				{
					cell[currentXIndex][currentYIndex-k] = playerColor;
				}
			}
			break;
		case 3:
			if(strech1 != 0)
			{
				for(int k=1; k<=strech1; ++k)
				{
					cell[currentXIndex+k][currentYIndex+k] = playerColor;
				}
			}
			if(strech2 != 0)
			{
				for(int k=1; k<=strech2; ++k)
				{
					cell[currentXIndex-k][currentYIndex-k] = playerColor;
				}
			}
			break;
		case 4:
			if(strech1 != 0)
			{
				for(int k=1; k<=strech1; ++k)
				{
					cell[currentXIndex+k][currentYIndex-k] = playerColor;
				}
			}
			if(strech2 != 0)
			{
				for(int k=1; k<=strech2; ++k)
				{
					cell[currentXIndex-k][currentYIndex+k] = playerColor;
				}
			}
			break;
		}
	}
	public void paint(Graphics g)
	{
		drawBoard(g);
		// Drawing the board first lets the flashing stones be drawn over the grid.
		if(isSomeoneWin())
		{
			showSomeWon(g);
			// Set only after the flash; from then until reset, mouseDown and undo leave the board
			// alone.
			isGameOver = true;
		}       
		// Stones are drawn last so they cover the grid lines.
		drawChess(g);
	}

	public void draw()
	{repaint();}

	private void drawBoard(Graphics g)
	{
		for(int n=0; n<numGrid; ++n)
		{
			int x = x0+n*gridSize;
			int y = y0+n*gridSize;
			g.drawLine(x0, y, xEnd, y);
			g.drawLine(x, y0, x, yEnd);
		}
		// The frame lies 5 pixels outside the outer grid lines on every side.
		g.drawRect(x0-5, y0-5, xEnd-x0+10, yEnd-y0+10);

		// The lines and frame use whatever color g holds on entry; only the star points are set to
		// black.
		g.setColor(Color.black);
		g.fillOval(x0+3*gridSize-4, y0+3*gridSize-4,8,8);
		g.fillOval(x0+3*gridSize-4,(y0+yEnd)/2-4, 8, 8);
		g.fillOval(x0+3*gridSize-4, yEnd-3*gridSize-4,8,8);
		g.fillOval((x0+xEnd)/2-4, y0+3*gridSize-4,8,8);
		g.fillOval(xEnd-3*gridSize-4, y0+3*gridSize-4,8,8);
		g.fillOval(xEnd-3*gridSize-4,(y0+yEnd)/2-4, 8, 8);
		g.fillOval(xEnd-3*gridSize-4,yEnd-3*gridSize-4,8,8);
		g.fillOval((x0+xEnd)/2-4,yEnd-3*gridSize-4,8,8);
		g.fillOval((x0+xEnd)/2-4,(y0+yEnd)/2-4,8,8);
	}
}
