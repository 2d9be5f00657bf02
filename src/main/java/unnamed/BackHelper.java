/*
 * Wraps each message in a NewPeopleReward and posts it to rewardLive; postValue delivers later on
 * the main thread, never during the call.
 */
package unnamed;

import com.blizzard.tool.base.live.Live;
import com.renrilin.stepward.module.main.bean.NewPeopleReward;

/** Carries the reward dialog's messages. */
public class BackHelper {
  public final Live<NewPeopleReward> rewardLive = new Live<>();

  public void showMessage(int code, String message, int type) {
    rewardLive.postValue(new NewPeopleReward(code, message, type));
  }
}
