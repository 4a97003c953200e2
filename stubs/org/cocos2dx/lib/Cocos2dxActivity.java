/*
 * Stand-in for the cocos2d-x engine's activity: a plain Activity. The engine's GL view and the
 * native game it runs are not part of this project.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
