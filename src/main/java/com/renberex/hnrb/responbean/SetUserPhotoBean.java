package com.renberex.hnrb.responbean;

/**
 * Only avatar is kept. It holds the new image address on success, and success, msg and errcode are
 * dropped.
 */
public class SetUserPhotoBean {

	/**
	 * success：string 返回成功时
msg：string 返回成功时
errcode：string 返回成功时
errcode：string 返回失败时
msg：string 返回失败时
success：string 返回成功时
msg：string 返回成功时
errcode：string 返回成功时
errcode：string 返回失败时
msg：string 返回失败时
avatar：string 返回成功时
avatar：string 返回失败时
msg：string 返回失败时
errcode：string 返回失败时
头像成功保存返回array(
"success" => true,
"msg" => "上传头像成功",
"errcode" => 0,
"avatar" => "",
);
上传头像动作失败返回array(
"success" => false,
"msg" => "上传头像动作失败",
"errcode" => 99,
);
上传失败返回array(
"success" => false,
"msg" => "上传失败",
"errcode" => 45,
);
请正确上传返回array("success" => false,"msg" => "请正确上传", "errcode" => 46, );
	 */
	
	public String avatar;
}
