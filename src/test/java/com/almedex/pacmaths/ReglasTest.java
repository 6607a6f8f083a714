/*
 * Plain JUnit checks, with no Android runner, of two library tables: how Resoluciones picks an
 * image set for a screen size, and the 20 level maps in DefinicionesMapas. Each map is read by
 * reflection from mapa0 to mapa19 and must be 15 by 21 with walls on its border. It must also have
 * no dead ends and no open 2x2 block, every open cell must be reachable from (7,10), and it may
 * hold at most four enemies (none in level 1) and whirlpools only in a pair. All 20 maps must
 * differ and together use exactly the listed codes.
 */
package com.almedex.pacmaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.almedex.librerias.DefinicionesMapas;
import com.almedex.librerias.Resoluciones;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ReglasTest {

	/**
	 * Codes 1 and 5 or more are walls; 0, 2, 3, 4 and the negative codes are open. For example, 5
	 * and 9 are walls, while -2 and 2 are open.
	 */
	static boolean esPared(int codigo) {
		return codigo == 1 || codigo >= 5;
	}

	@Test
	public void laResolucionEsLaMayorQueCabeOLaMenor() {
		// The largest set that the screen covers on both sides wins. 1280x700 is wide enough for
		// 720 but too short, so it drops to 800x480, and a screen below every set still gets the
		// smallest one.
		assertEquals("_1280x720", Resoluciones.ExtensionResolucion(1920, 1080));
		assertEquals("_1280x720", Resoluciones.ExtensionResolucion(1280, 720));
		assertEquals("a screen too short for 720", "_800x480", Resoluciones.ExtensionResolucion(1280, 700));
		assertEquals("_800x480", Resoluciones.ExtensionResolucion(800, 480));
		assertEquals("_480x320", Resoluciones.ExtensionResolucion(799, 480));
		assertEquals("none fits", "_480x320", Resoluciones.ExtensionResolucion(320, 240));
	}

	@Test
	public void losMapasSonLaberintosCerradosYRecorribles() throws Exception {
		Set<String> distintos = new HashSet<>();
		Set<Integer> codigos = new HashSet<>();
		for (int n = 0; n < 20; n++) {
			// Reflection reads each public field mapaN on a new instance; getField throws if a
			// field is missing, which fails the test.
			int[][] mapa = (int[][]) DefinicionesMapas.class.getField("mapa" + n).get(new DefinicionesMapas());
			String nivel = "level " + (n + 1);
			assertEquals(nivel, 15, mapa.length);
			int enemigos = 0, remolinos = 0, abiertas = 0;
			for (int f = 0; f < 15; f++) {
				assertEquals(nivel, 21, mapa[f].length);
				for (int c = 0; c < 21; c++) {
					codigos.add(mapa[f][c]);
					// Border cells must be walls, which also keeps the neighbour look-ups below
					// inside the array, since those run only on open cells.
					if (f == 0 || f == 14 || c == 0 || c == 20) assertTrue(nivel + " border", esPared(mapa[f][c]));
					if (esPared(mapa[f][c])) continue;
					abiertas++;
					if (mapa[f][c] == 2) enemigos++;
					if (mapa[f][c] == -2) remolinos++;
					int salidas = 0;
					for (int[] d : new int[][] { { -1, 0 }, { 1, 0 }, { 0, -1 }, { 0, 1 } }) {
						if (!esPared(mapa[f + d[0]][c + d[1]])) salidas++;
					}
					// Each open cell needs at least two open neighbours, so a cell walled on three
					// sides fails as a dead end.
					assertTrue(nivel + " has a dead end at " + f + "," + c, salidas >= 2);
					// An open cell whose right, lower and lower-right neighbours are also open
					// forms a 2x2 open block, a corridor two cells wide.
					assertFalse(nivel + " corridor wider than a cell at " + f + "," + c, !esPared(mapa[f + 1][c])
							&& !esPared(mapa[f][c + 1]) && !esPared(mapa[f + 1][c + 1]));
				}
			}
			assertFalse(nivel + " start", esPared(mapa[7][10]));
			// The open count must equal the breadth-first count from the start, so no open cell is
			// cut off.
			assertEquals(nivel + " every open cell is reached from the start", abiertas, alcanzables(mapa));
			// A map may hold up to four enemies (code 2), and level 1 (n 0) must hold none.
			assertTrue(nivel + " enemies", enemigos <= 4 && (n > 0 || enemigos == 0));
			assertTrue(nivel + " whirlpools come in pairs", remolinos == 0 || remolinos == 2);
			distintos.add(java.util.Arrays.deepToString(mapa));
		}
		assertEquals(20, distintos.size());
		// Set equality means every listed code appears somewhere and no other code does.
		assertEquals("every code is used", new HashSet<>(java.util.Arrays.asList(1, 5, 6, 7, 8, 9, 0, -1, 2, -2, 3, -3, 4)), codigos);
	}

	/**
	 * Runs a breadth-first search from (7,10) over cells that are not walls, marking each cell
	 * when it is queued so it is counted only once. Bounds need no check because the caller has
	 * already asserted that the border is all walls.
	 */
	private static int alcanzables(int[][] mapa) {
		boolean[][] visto = new boolean[15][21];
		ArrayDeque<int[]> cola = new ArrayDeque<>();
		cola.add(new int[] { 7, 10 });
		visto[7][10] = true;
		int cuenta = 0;
		while (!cola.isEmpty()) {
			int[] celda = cola.poll();
			cuenta++;
			for (int[] d : new int[][] { { -1, 0 }, { 1, 0 }, { 0, -1 }, { 0, 1 } }) {
				int f = celda[0] + d[0], c = celda[1] + d[1];
				if (!esPared(mapa[f][c]) && !visto[f][c]) {
					visto[f][c] = true;
					cola.add(new int[] { f, c });
				}
			}
		}
		return cuenta;
	}
}
