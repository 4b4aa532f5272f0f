// Stand-in for the channel's game SDK (a sign-in and billing service, not rebuilt): the result listener.
package cn.uc.gamesdk.open;

public interface UCCallbackListener<T>
{
	void callback(int code, T msg);
}
