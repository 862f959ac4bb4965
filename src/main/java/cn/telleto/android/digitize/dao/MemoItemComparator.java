/*
 * Sorts MemoItem objects by a text value chosen through sortMode: add time (1), key (2),
 * familiarity (3), or in mode 4 either key or wid, picked at random. The values are compared as
 * strings ignoring case, and the result is reduced to -1, 0 or 1, with descending reversing it.
 * Mode 4 makes its random choices once, in the constructor.
 */
package cn.telleto.android.digitize.dao;

import cn.telleto.android.digitize.memo.MemoItem;

import java.util.Comparator;
import java.util.Random;

public class MemoItemComparator implements Comparator
{
	public int sortMode;
	public boolean descending;
	public Random random=null;
	public int coinFlip=0;
	
	public MemoItemComparator(int sortMode, boolean descending)
	{
		this.sortMode=sortMode;
		this.descending=descending;
		
		// coinFlip is drawn in every mode but only read in mode 4.
		this.random=new Random();
		// 模式4：每个比较器只随机选择一次，使同一对元素的比较结果保持一致
		coinFlip=random.nextInt(1000)%2;
		// 有时反转大小关系
		if(sortMode==4 && random.nextInt(1000)%2==0)
		{
			this.descending=!this.descending;
		}
	}
	
	@Override
	public int compare(Object object1, Object object2)
	{
		MemoItem memo1,memo2;
		memo1=(MemoItem)object1;
		memo2=(MemoItem)object2;
		
		return compareItems(memo1, memo2);
	}
	
	public int compareItems(MemoItem item1, MemoItem item2)
	{
    	int ret;
		String word1=null;
		String word2=null;
		
		switch(sortMode)
		{
			case 1:
			{
				// Numbers are compared as text, so an add time of 10 sorts before 9.
				word1=""+item1.getAddTime();
				word2=""+item2.getAddTime();
				break;
			}
			case 2:
			{
				word1=item1.getKey();
				word2=item2.getKey();
				break;
			}
			case 3:
			{
				word1=""+item1.getFamiliar();
				word2=""+item2.getFamiliar();
				break;
			}
			case 4:
			{
				// 随机按关键字或WID比较（在构造时已选定）
				if(coinFlip==0)
				{
					word1=item1.getKey();
					word2=item2.getKey();
				}
				else if(coinFlip==1)
				{
					word1=item1.getWid();
					word2=item2.getWid();
				}
				break;
			}
		}
		
		// 字符串1与字符串2的比较结果（忽略大小写）
		int compareResult=word1.compareToIgnoreCase(word2);
		
		// 对于降序排序，大于时返回负，而增序排序，大于时返回正
		if(
			(descending && compareResult>0)
			||
			(!descending && compareResult<0))
		{
			ret=-1;
		}
		else if(
				(descending && compareResult<0)
				||
				(!descending && compareResult>0))
		{
			ret=1;
		}
		else
		{
			// 相等，顺序不变
			ret=0;
		}
		
		return ret;
	}
}
