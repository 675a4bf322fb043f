/*
 * Checked root exception that the push exceptions shown here extend.
 */
package com.zalnera.pushmsgsdk.exception;

public class PushBaseException extends Exception
{
	public PushBaseException()
	{
		super();
	}
	
	public PushBaseException(String msg)
	{
		super(msg);
	}
}
