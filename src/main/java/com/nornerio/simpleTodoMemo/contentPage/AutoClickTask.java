package com.nornerio.simpleTodoMemo.contentPage;

import java.util.TimerTask;

import com.nornerio.simpleTodoMemo.common.Common;

/**
 * Delayed task that calls the page's click handler twice in a row to simulate a double click.
 */
class AutoClickTask extends TimerTask
{

	final PageSetting setting;

	AutoClickTask(PageSetting setting)
	{
		this.setting = setting;
	}

	@Override
	public void run() 
	{
		try
		{
			//더블클릭을 구현한다!!
			if (Common.getInstance().autoClickEnabled)
			{
				setting.onClick(setting.clickTarget);
				setting.onClick(setting.clickTarget);
			}
		}
		catch (Exception e)
		{
			Common.getInstance().log(e.getMessage());
		}
	}
}
