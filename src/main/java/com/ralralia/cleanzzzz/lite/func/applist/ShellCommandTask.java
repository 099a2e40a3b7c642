/*
 * Runs shell commands through ShellUtils on the background thread and returns overall success as
 * the task result. The command is split on ";" and the pieces run in order, stopping at the first
 * failure. With a handler set, each piece is "command__text", and the text is sent to the handler
 * just before the command runs.
 */
package com.ralralia.cleanzzzz.lite.func.applist;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ralralia.cleanzzzz.lite.BaseApplication;
import com.ralralia.cleanzzzz.lite.util.ShellUtils;

 public  class ShellCommandTask extends CallbackTask{
	private String command;
	private  Handler handler;
	public ShellCommandTask(String command){
		this.command=command;
		this.handler=null;
	}
	@Override
	protected Boolean runInBackground(Void... paramArrayOfVoid) {
		Boolean isOK=true;
		// A null or empty command counts as success without running anything.
		if(TextUtils.isEmpty(command)){
			return true;
		}
		
		Log.i("ttttttttttttttttt","cmd:"+command);
		
		// commands are separated by ";", each one may carry a "__" suffix sent to the handler
		if(command.contains(";")){
			// split drops trailing empty pieces, so "a;b;" runs two commands.
			String[] cmdarr=command.split(";");
			if(cmdarr!=null&&cmdarr.length>0){
				
			for(String cmd:cmdarr){
				if (isCancelled()){
					// Cancellation between pieces makes the result null.
					return null;
				}
			if(handler!=null){
				// With a handler set, every piece must contain "__" because element 1 is read
				// unconditionally. Example: "cmdA__first" sends "first" and then runs "cmdA".
				String[] temparr=cmd.split("__");
				Message msg= handler.obtainMessage(); 
				msg.obj=temparr[1];
				handler.sendMessage(msg); 
				isOK&=ShellUtils.runCommand(BaseApplication.getInstance(),temparr[0]);
			}else{
				isOK&=ShellUtils.runCommand(BaseApplication.getInstance(),cmd);
				}
			Log.i("ttttttttttttttttttttttt","isOK"+isOK);	
				if(!isOK){
					
					// isOK is still true before this point, so the first failed piece ends the
					// loop with false.
					return false;
				}
			
			}
			}
			
		}else{
			if (isCancelled())
				return null;
		if(handler!=null){
			String[] temparr=command.split("__");
			Message msg= handler.obtainMessage(); 
			msg.obj=temparr[1];
			handler.sendMessage(msg); 
			isOK=ShellUtils.runCommand(BaseApplication.getInstance(),temparr[0]);
		}else{
			isOK=ShellUtils.runCommand(BaseApplication.getInstance(),command);
			}
		}
		
	
		return isOK;
	}
	
	public void setHandler(Handler handler){
		this.handler=handler;
	}
}
