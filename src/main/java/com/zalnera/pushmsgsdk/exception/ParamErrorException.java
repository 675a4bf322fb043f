/*
 * Checked push exception for bad parameters, with a fixed default message.
 */
package com.zalnera.pushmsgsdk.exception;

public class ParamErrorException extends PushBaseException
{
	public ParamErrorException()
	{
		super("the param error!!");
	}
	
	public ParamErrorException(String msg)
	{
		super(msg);
	}
}
